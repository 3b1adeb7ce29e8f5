/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.base;

/** A successful reply: the request id and its payload. */
public class ResponseBean<T> {

    private int id;
    private T bean;

    public ResponseBean(int id, T bean) {
        this.id = id;
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public T getBean() {
        return bean;
    }
}
