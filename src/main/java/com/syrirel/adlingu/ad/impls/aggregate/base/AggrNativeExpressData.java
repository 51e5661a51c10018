/*
 * Holds one platform's express ad object of type T together with its view, a type label and a
 * listener, and routes release and render back to that listener with the ad object. Listener calls
 * are skipped while no listener is set, so render and release do nothing on a fresh instance until
 * setDataListener or copy supplies one.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.view.View;

import com.syrirel.adlingu.ad.AdLinguNativeExpressAdDataListener;

/*
 * 聚合负责加载与展示与UI增加删除的对象,单个广告平台的广告数据,相对于平台是上游,对于UI是下游
 * */
public class AggrNativeExpressData<T> {

    public String type;//data对象类型
    public T adObject;//广告数据对象
    public View view;
    public AdLinguNativeExpressAdDataListener<T> dataListener;

    public AggrNativeExpressData(){}

    public AggrNativeExpressData(String type, T adObject){
       this.type = type;
       this.adObject = adObject;
    }

    public AggrNativeExpressData(String type, T adObject, View view){
        this.type = type;
        this.adObject = adObject;
        this.view = view;
    }

    /**
     * Copies the four references field by field, so the ad object, view and listener end up shared
     * with copyData. Releasing either holder then acts on the same ad object.
     */
    public void copy(AggrNativeExpressData<T> copyData){
        this.type = copyData.type;
        this.adObject = copyData.adObject;
        this.view = copyData.view;
        this.dataListener = copyData.dataListener;
    }

    public T getAdObject() {
        return adObject;
    }

    public String getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    /**
     * Does not clear adObject or view afterwards, so the holder still references the ad object
     * after release.
     */
    public void release(){
        if(dataListener != null){
            dataListener.release(adObject);
        }
    }

    public void render(){
        if(dataListener != null){
            dataListener.render(adObject);
        }
    }

    public void setDataListener(AdLinguNativeExpressAdDataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void setView(View view) {
        this.view = view;
    }

}
