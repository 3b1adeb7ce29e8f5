/* Stand-in for the TypeToken of the gson copy bundled in the JPush SDK (com.google.gson.jpush),
 * which no registry serves: it hands on to gson's own TypeToken. */
package com.google.gson.jpush.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures T from an anonymous subclass, new TypeToken<T>(){}, for Gson.fromJson. */
public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        type = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    public final Type getType() {
        return type;
    }
}
