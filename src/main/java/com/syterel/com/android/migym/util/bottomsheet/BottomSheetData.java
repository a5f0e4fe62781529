/*
 * Holds the content of one bottom sheet: a title plus parallel lists, where index i of the label,
 * icon, package-name and class-name lists all describe the same grid cell. Each setter stores the
 * caller's list reference and each getter returns it, so a list changed after it is set is seen by
 * the sheet on its next bind.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class BottomSheetData {
    private String title;
    private int type;
    private ArrayList<Integer> arrayItemId;
    /**
     * Its size sets how many cells the grid shows, so the icon, package-name and class-name lists
     * need at least as many entries; otherwise binding or tapping a higher position throws an
     * index error.
     */
    private ArrayList<String> arrayLabels;
    private ArrayList<Integer> typeColorPalette;
    private ArrayList<Drawable> iconsList;
    private ArrayList<String> arrayPackageNames;
    private ArrayList<String> classNameList;

    public ArrayList<String> getPackageNameList() {
        return arrayPackageNames;
    }

    public void setPackageNameList(ArrayList<String> arrayPackageNames) {
        this.arrayPackageNames = arrayPackageNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<Integer> getTypeColorPalette() {
        return typeColorPalette;
    }

    public void setTypeColorPalette(ArrayList<Integer> typeColorPalette) {
        this.typeColorPalette = typeColorPalette;
    }

    public ArrayList<Drawable> getIconsList() {
        return iconsList;
    }

    public void setIconsList(ArrayList<Drawable> iconsList) {
        this.iconsList = iconsList;
    }

    public ArrayList<Integer> getArrayItemId() {
        return arrayItemId;
    }

    public void setArrayItemId(ArrayList<Integer> arrayItemId) {
        this.arrayItemId = arrayItemId;
    }

    public ArrayList<String> getArrayLabels() {
        return arrayLabels;
    }

    public void setArrayLabels(ArrayList<String> arrayLabels) {
        this.arrayLabels = arrayLabels;
    }

    public void setClassNameList(ArrayList<String> classNameList) {
        this.classNameList = classNameList;
    }

    public ArrayList<String> getClassNameList() {
        return classNameList;
    }
}
