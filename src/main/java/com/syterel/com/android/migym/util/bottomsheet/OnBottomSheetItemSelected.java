package com.syterel.com.android.migym.util.bottomsheet;

/**
 * Callback of the share bottom sheet: a cell was tapped, and this is the app it stands for.
 */
public interface OnBottomSheetItemSelected {

    /**
     * @param packageName package of the chosen share target
     * @param className   activity class of the chosen share target
     */
    void OnSelectedPackageName(String packageName, String className);
}
