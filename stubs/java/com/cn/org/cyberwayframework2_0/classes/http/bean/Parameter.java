/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.http.bean;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: the url field of the callback that carries {@code @Id(id)}, with its method, the
 * class its reply is parsed into and its filters, plus the form fields and headers added to it.
 */
public class Parameter {

    private int id;
    private Object callback;
    private String url;
    private AppBaseConfig.Method method = AppBaseConfig.Method.POST;
    private Class<?> responseClass = String.class;
    private Class<?>[] filters = new Class<?>[0];
    private final List<String[]> bodyParameters = new ArrayList<>();
    private final Map<String, String> headParameters = new LinkedHashMap<>();

    /** Reads the url field annotated {@code @Id(id)} on the callback or its superclasses. */
    public void setParameter(int id, Object callback) {
        this.id = id;
        this.callback = callback;
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Id annotation = field.getAnnotation(Id.class);
                if (annotation == null || annotation.value() != id || field.getType() != String.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    url = (String) field.get(callback);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                Method m = field.getAnnotation(Method.class);
                if (m != null) {
                    method = m.value();
                }
                HttpRespon respon = field.getAnnotation(HttpRespon.class);
                if (respon != null) {
                    responseClass = respon.value();
                }
                Filter filter = field.getAnnotation(Filter.class);
                if (filter != null) {
                    filters = filter.value();
                }
                return;
            }
        }
        throw new IllegalArgumentException("no url field with @Id(" + id + ") in " + callback.getClass());
    }

    public void addBodyParameter(String key, String value) {
        bodyParameters.add(new String[]{key, value});
    }

    public void addHeadParameter(String key, String value) {
        headParameters.put(key, value);
    }

    public int getId() {
        return id;
    }

    public Object getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public AppBaseConfig.Method getMethod() {
        return method;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public Class<?>[] getFilters() {
        return filters;
    }

    public List<String[]> getBodyParameters() {
        return bodyParameters;
    }

    public Map<String, String> getHeadParameters() {
        return headParameters;
    }
}
