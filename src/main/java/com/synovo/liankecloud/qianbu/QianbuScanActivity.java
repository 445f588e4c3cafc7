/*
 * Declares an empty activity class with no fields or methods.
 */
package com.synovo.liankecloud.qianbu;

public class QianbuScanActivity {
}
