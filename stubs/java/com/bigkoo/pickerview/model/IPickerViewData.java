/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.bigkoo.pickerview.model;

/** An option that tells the picker the text to show for it. */
public interface IPickerViewData {

    String getPickerViewText();
}
