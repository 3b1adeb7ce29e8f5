/*
 * Checks MJFilter.filter(id, type, body), which reads a server reply envelope with an "error"
 * block and an "obj" payload. A successful reply becomes a ResponseBean that carries the request
 * id and the payload. With a bean class, "obj" is parsed into one bean or a list of them. With
 * String.class, the bean is the raw "obj" JSON text, or the whole reply when "obj" is absent. An
 * empty payload gives null. A non-zero err_code, or a reply that cannot be read as the requested
 * type, gives an ErrorBean.
 */
package com.dorvivo.ipss_home.classes.genneral;

import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The reply envelope every request's result is read from. */
public class MJFilterTest {

    /**
     * The filter keeps no state between calls, so one instance serves every test.
     */
    private final MJFilter filter = new MJFilter();

    @Test
    public void typedPayloadArrivesParsedAsObjectOrList() {
        ResponseBean<?> one = (ResponseBean<?>) filter.filter(7, MyPraiseBean.class,
                "{\"error\":{\"err_code\":\"0\",\"err_msg\":\"\"},\"obj\":{\"praiseId\":\"p1\",\"status\":\"2\"}}");
        assertEquals(7, one.getId());
        // The bean maps the status code "2" to a display name, so this also checks that fields are
        // filled before getters run.
        assertEquals("处理中", ((MyPraiseBean) one.getBean()).getStatusName());
        ResponseBean<?> many = (ResponseBean<?>) filter.filter(8, MyPraiseBean.class,
                "{\"error\":{\"err_code\":\"0\"},\"obj\":[{\"praiseId\":\"a\"},{\"praiseId\":\"b\"}]}");
        // An "obj" array yields a List, hence the unchecked cast.
        assertEquals("b", ((List<MyPraiseBean>) many.getBean()).get(1).praiseId);
    }

    @Test
    public void bareRequestGetsThePayloadTextOrWithoutObjTheWholeReply() {
        assertEquals("[{\"id\":\"c1\"}]", ((ResponseBean<?>) filter.filter(1, String.class,
                "{\"error\":{\"err_code\":\"0\"},\"obj\":[{\"id\":\"c1\"}]}")).getBean());
        // A reply with no "error" block still succeeds for String.class, and a JSON string payload
        // comes back unquoted.
        assertEquals("ok", ((ResponseBean<?>) filter.filter(1, String.class, "{\"obj\":\"ok\"}")).getBean());
        String body = "{\"error\":{\"err_code\":\"0\",\"err_msg\":\"提交成功\"}}";
        assertEquals(body, ((ResponseBean<?>) filter.filter(1, String.class, body)).getBean());
        // The same reply without "obj" gives null for a bean class, not an error.
        assertNull(filter.filter(1, MyPraiseBean.class, body));
    }

    @Test
    public void emptyPayloadGivesNothing() {
        assertNull(filter.filter(1, MyPraiseBean.class, "{\"error\":{\"err_code\":\"0\"},\"obj\":null}"));
        assertNull(filter.filter(1, MyPraiseBean.class, "{\"error\":{\"err_code\":\"0\"},\"obj\":\"\"}"));
        assertNull(filter.filter(1, String.class, "{\"error\":{\"err_code\":\"0\"},\"obj\":null}"));
        // A blank body counts as empty, not as a failure.
        assertNull(filter.filter(1, String.class, " "));
    }

    @Test
    public void failureCarriesTheServersCodeAndMessage() {
        ErrorBean error = (ErrorBean) filter.filter(1, String.class,
                "{\"error\":{\"err_code\":\"99\",\"err_msg\":\"认证失败\"},\"obj\":null}");
        // The err_code string "99" is parsed to the int 99.
        assertEquals(99, error.getErrorCode());
        assertEquals("认证失败", error.getErrorMessage());
        assertEquals(MJFilter.CODE_NO_REPLY, ((ErrorBean) filter.filter(1, String.class, "<html>")).getErrorCode());
        // Unlike the String.class case above, a bean class with no "error" block and a string
        // "obj" is treated as no reply.
        assertEquals(MJFilter.CODE_NO_REPLY, ((ErrorBean) filter.filter(1, MyPraiseBean.class, "{\"obj\":\"p1\"}")).getErrorCode());
    }
}
