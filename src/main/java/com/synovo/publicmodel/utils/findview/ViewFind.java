/*
 * Binds views into an Activity's fields by reflection, using the id in each field's @FieldView
 * annotation.
 */
package com.synovo.publicmodel.utils.findview;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 按 @FieldView 注解查找并绑定控件
 */
public class ViewFind {

    public static void bind(Activity activity) {
        // Walks up the class hierarchy and stops at Activity, so annotated fields declared in
        // intermediate base activities are bound too.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldView fieldView = field.getAnnotation(FieldView.class);
                if (fieldView == null) continue;
                try {
                    field.setAccessible(true);
                    // Must run after setContentView. A missing id assigns null, and a field of the
                    // wrong type throws an IllegalArgumentException.
                    field.set(activity, activity.findViewById(fieldView.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
