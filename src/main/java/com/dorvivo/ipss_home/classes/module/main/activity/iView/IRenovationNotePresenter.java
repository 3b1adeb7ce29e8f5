/*
 * Declares the single call for loading renovation notes. It sits in the view package despite its
 * presenter role.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

public interface IRenovationNotePresenter {

    void getNote();
}
