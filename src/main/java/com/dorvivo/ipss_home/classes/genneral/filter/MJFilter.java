package com.dorvivo.ipss_home.classes.genneral.filter;

import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the server's reply envelope {"error":{"err_code":"0","err_msg":""},"obj":payload}.
 * err_code "0" (or no error object) is a success whose payload is "obj": parsed into the
 * requested class (a list when it is an array), or for a bare request (String) its JSON text (a
 * JSON string as it is). A null or "" obj, or a blank reply, is empty and gives null. A reply with
 * no obj at all gives a bare request the whole reply text (the callers that submit read its
 * "error" themselves) and a typed one nothing. Any other err_code is an ErrorBean with that code
 * and err_msg; a reply that is no JSON object is an ErrorBean with CODE_NO_REPLY.
 */
public class MJFilter {

    /** Code of an ErrorBean for a reply that is not the envelope, or no reply at all. */
    public static final int CODE_NO_REPLY = 5;

    public Object filter(int id, Class<?> responseClass, String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return new ErrorBean(CODE_NO_REPLY, "服务器数据异常");
            }
            envelope = root.getAsJsonObject();
        } catch (RuntimeException e) {
            return new ErrorBean(CODE_NO_REPLY, "服务器数据异常");
        }
        JsonElement error = envelope.get("error");
        if (error != null && error.isJsonObject()) {
            JsonObject err = error.getAsJsonObject();
            String code = err.has("err_code") && !err.get("err_code").isJsonNull()
                    ? err.get("err_code").getAsString() : "0";
            if (!"0".equals(code)) {
                String message = err.has("err_msg") && !err.get("err_msg").isJsonNull()
                        ? err.get("err_msg").getAsString() : "";
                int errorCode;
                try {
                    errorCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    errorCode = -1;
                }
                return new ErrorBean(errorCode, message);
            }
        }
        JsonElement obj = envelope.get("obj");
        if (obj == null) {
            return responseClass == String.class ? new ResponseBean<>(id, body) : null;
        }
        if (obj.isJsonNull() || (obj.isJsonPrimitive() && obj.getAsString().isEmpty())) {
            return null;
        }
        if (responseClass == String.class) {
            return new ResponseBean<>(id, obj.isJsonPrimitive() ? obj.getAsString() : obj.toString());
        }
        Gson gson = new Gson();
        try {
            if (obj.isJsonArray()) {
                List<?> list = gson.fromJson(obj, TypeToken.getParameterized(List.class, responseClass).getType());
                return new ResponseBean<>(id, list);
            }
            return new ResponseBean<>(id, gson.fromJson(obj, responseClass));
        } catch (RuntimeException e) {
            return new ErrorBean(CODE_NO_REPLY, "服务器数据异常");
        }
    }
}
