/*
 * Drives MainPresenter through a view whose callbacks only record what arrives, so each test can
 * check which callback fired and with what arguments. attach runs before every test and installs
 * that recording view. login and sendSmsCode then send their requests to the ERP server held by
 * the rule. Each test waits for an entry to appear in the shared results list before reading it,
 * and the first element of each entry names the callback.
 */
package com.synovo.liankecloud;

import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.bean.CommentBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.synovo.liankecloud.ErpRule.await;
import static org.junit.Assert.assertEquals;

/** MainPresenter and MainMode as the screens use them, against the local ERP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * Entries are {"success", data, tag} or {"failure", message, code, tag}, so index 2 is the tag
     * on success but the error code on failure.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final MainPresenter presenter = new MainPresenter();

    @Before
    public void attach() {
        presenter.onAttachMvpView(new MainView<Object>() {
            @Override
            public void requestLoading() {
            }

            @Override
            public void resultSuccess(Object data, int tag) {
                results.add(new Object[]{"success", data, tag});
            }

            @Override
            public void resultFailure(String errMsg, String errCode, int tag) {
                results.add(new Object[]{"failure", errMsg, errCode, tag});
            }
        });
    }

    /**
     * The phone number is fixed and only the password varies: "123456" gets a success envelope and
     * "000000" a failure in the tests below. Removing the entry leaves the list empty for the next
     * call.
     */
    private Object[] login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", "13800000000");
        params.put("loginType", "PASSWORD");
        presenter.login(params, password);
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void successEnvelopeReachesResultSuccessWithItsCode() {
        Object[] result = login("123456");
        assertEquals("success", result[0]);
        assertEquals(MainPresenter.CODE_LOGIN, result[2]);
        assertEquals("张伟", ((UserBean) ((CommentBean<?>) result[1]).getContext()).getDisplayName());
    }

    @Test
    public void failureEnvelopeReachesResultFailureWithTheServersMessageAndCode() {
        Object[] result = login("000000");
        assertEquals("failure", result[0]);
        assertEquals("账号或密码错误", result[1]);
        assertEquals("400", result[2]);
        assertEquals(MainPresenter.CODE_LOGIN, result[3]);
    }

    @Test
    public void unreadableBodyReachesResultFailureWithFailServiceCode() {
        // The route is replaced with a raw body that can't be read as an envelope, so the failure
        // comes from reading the reply and not from the server's own code.
        erp.server.routes.raw("iam-server/anon/code/sendSmsCode", q -> "not an envelope");
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        presenter.sendSmsCode(params);
        await(() -> !results.isEmpty());
        Object[] result = results.get(0);
        assertEquals("failure", result[0]);
        assertEquals(Config.FailMessage2 + 200, result[1]);
        assertEquals(Config.FailCode, result[2]);
        // The tag passed to resultFailure is FailServiceCode here, not a tag of the sendSmsCode
        // request.
        assertEquals(Config.FailServiceCode, result[3]);
    }
}
