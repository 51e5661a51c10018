package com.syrirel.adlingu;

import java.util.ArrayList;

/**
 * The place config: the slots a place id is filled from, in order.
 */
public class AdSlotPage {
    public int pageIndex;   // "tolerateTimeout"
    public int pageSize;   // "autoSwitchInterval"
    public String title;   // "info": the config id
    public ArrayList<AdSlotMeta> items;   // "requestConfigs"

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AdSlotMeta> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdSlotMeta> items) {
        this.items = items;
    }
}
