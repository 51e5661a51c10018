/*
 * Wraps one platform's NativeData so aggregation code can pass a single holder around and read its
 * type, title, description, images, source and listener through it. Every getter forwards to
 * nativeData without a null check.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import com.syrirel.adlingu.ad.AdLinguNativeAdData;
import com.syrirel.adlingu.ad.AdLinguNativeAdDataListener;

import java.util.List;

/*
 * 聚合负责加载与展示与UI增加删除的对象,单个广告平台的广告数据,相对于加载平台是上游,对于UI是下游
 * */
public class AggrNativeData {

    public NativeData nativeData;


    /**
     * Leaves nativeData null. Call copy or assign the field before any getter, or that getter
     * throws NullPointerException.
     */
    public AggrNativeData(){}

    public AggrNativeData(NativeData nativeData) {
        this.nativeData = nativeData;
    }
    /**
     * Shares the other holder's NativeData reference rather than cloning it, so both holders then
     * read the same object.
     */
    public void copy(AggrNativeData copyData){
        this.nativeData = copyData.nativeData;
    }

    /**
     * With nativeData still null, as after the no-arg constructor, this and every other getter
     * throws NullPointerException.
     */
    public AdLinguNativeAdData.AdType getAdType(){
        return nativeData.getType();
    }

    public String  getDesc(){
        return nativeData.getDesc();
    }

    public List<String> getImages(){

        return nativeData.getImageList();

    }
    public NativeData getNativeData() {
        return nativeData;
    }

    public AdLinguNativeAdDataListener getNativeDataListener(){
        return  nativeData.getNativeDataListener();
    }

     public String  getSource(){

         return  nativeData.getSource();

     }

     public String getTitle(){
        return  nativeData.getTitle();
     }

}
