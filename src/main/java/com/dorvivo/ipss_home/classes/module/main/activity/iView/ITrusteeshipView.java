/*
 * A marker interface with no methods, so an implementer takes on no obligations.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

public interface ITrusteeshipView {
}
