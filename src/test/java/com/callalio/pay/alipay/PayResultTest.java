package com.callalio.pay.alipay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusAndResultFromTheRawAnswer() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"code\":\"10000\"}", paid.getResult());
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001/", cancelled.getResultStatus() + "/" + cancelled.getResult());
        assertNull(new PayResult(null).getResultStatus());
    }
}
