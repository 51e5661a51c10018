package com.syrirel.adlingu;

/**
 * One slot of a place config.
 */
public class AdSlotMeta {
    public String description;   // "placeId": the network slot id
    public String title;   // "source": the platform code
    public int sortOrder;   // "timeout" in ms
    public int priority;   // "splashLimitClickArea"
    public int weight;   // "autoSwitchInterval"

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
