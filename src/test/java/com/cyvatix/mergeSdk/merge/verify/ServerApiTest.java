/*
 * Robolectric tests that call each ServerApi request against ServerRule's local server. Before
 * each test, setUp configures MergeSdkData with app 100, the server's key and channel 7 for every
 * channel id, so a key changed by one test does not leak into the next. One test walks the normal
 * order: init, activate, sign-in, login, order, submit, pay check, role report and heartbeat. The
 * other test checks the failure messages.
 */
package com.cyvatix.mergeSdk.merge.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvatix.mergeSdk.merge.MergeData;
import com.cyvatix.mergeSdk.merge.MergeSdkData;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.testing.ServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        MergeSdkData data = MergeSdkData.getInstance();
        data.setContext(RuntimeEnvironment.getApplication());
        data.setAppId(100);
        data.setAppKey(ServerRule.KEY);
        data.setSdkChannelId("7");
        data.setLoginChannelId(7);
        data.setPayChannelId(7);
        data.setCheckPayChannelId(7);
    }

    private static int code(String answer) throws Exception {
        // Reads the numeric code from a JSON answer; 1 means success throughout.
        return new JSONObject(answer).getInt("code");
    }

    @Test
    public void eachCallGetsTheServersAnswer() throws Exception {
        assertEquals(1, code(ServerApi.init()));
        assertEquals(1, code(ServerApi.activate()));

        SDKToken token = ServerApi.signIn("{\"user\":\"demo\",\"pwd\":\"demo123\"}");
        assertTrue(token.isSuc());
        assertEquals("u-demo", token.getUserID());
        assertEquals("demo", token.getUsername());
        // Logging in as player2 sets MergeData's registration flag to 1.
        SDKToken fresh = ServerApi.login("player2");
        assertTrue(fresh.isSuc());
        assertEquals(1, MergeData.getInstance().getRegFlag());
        MergeSdkData.getInstance().setToken(token.getToken());
        MergeSdkData.getInstance().setUid(token.getUserID());

        OrderParams order = new OrderParams();
        order.setUid(token.getUserID());
        order.setMoney(600);
        order.setProductID("gem60");
        order.setExtension("ext");
        JSONObject placed = new JSONObject(ServerApi.pay(order));
        assertEquals(1, placed.getInt("code"));
        // The merge order id comes back under data.orderID and is reused for submitOrder and
        // checkPay.
        String orderId = placed.getJSONObject("data").getString("orderID");
        order.setMergeOrder(orderId);
        assertEquals(1, code(ServerApi.submitOrder(order)));

        JSONObject check = new JSONObject(ServerApi.checkPay(orderId, 0));
        // Until the server lists the order as paid, checkPay answers with msg "unpaid".
        assertEquals("unpaid", check.getString("msg"));
        rule.server.paidOrders.add(orderId);
        assertEquals(1, code(ServerApi.checkPay(orderId, 0)));

        UserExtraData role = new UserExtraData();
        role.setUserID(token.getUserID());
        role.setRoleID("r1");
        role.setServerID("s1");
        assertEquals(1, code(ServerApi.submitRoleInfo(role)));
        assertEquals(1, code(ServerApi.heartbeat(role)));
    }

    @Test
    public void failuresTakeTheErrorPaths() throws Exception {
        SDKToken bad = ServerApi.signIn("{\"user\":\"demo\",\"pwd\":\"wrong\"}");
        assertFalse(bad.isSuc());
        assertEquals("账号或密码错误", bad.getMsg());
        // signIn's parameters without "pwd": the call fails before posting
        SDKToken noPwd = ServerApi.signIn("{\"user\":\"demo\"}");
        assertFalse(noPwd.isSuc());
        // This failure carries a null msg, unlike the server-side failures, which come with a
        // message.
        assertNull(noPwd.getMsg());
        // An empty argument to login is refused with "missing extension".
        assertEquals("missing extension", ServerApi.login("").getMsg());

        // With a key that differs from the server's, signed requests are refused: signIn gets
        // "sign error" and init answers with code 0.
        MergeSdkData.getInstance().setAppKey("other-key");
        assertEquals("sign error", ServerApi.signIn("{\"user\":\"demo\",\"pwd\":\"demo123\"}").getMsg());
        assertEquals(0, code(ServerApi.init()));
    }
}
