package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.view.View;

import com.syrirel.adlingu.ad.AdLinguNativeExpressAdDataListener;

/*
 * 聚合负责加载与展示与UI增加删除的对象,单个广告平台的广告数据,相对于平台是上游,对于UI是下游
 * */
public class AggrNativeExpressData<T> {

    public String type;//data对象类型
    public T clazz;//广告数据对象
    public View view;
    public AdLinguNativeExpressAdDataListener<T> dataListener;

    public AggrNativeExpressData(){}

    public AggrNativeExpressData(String type, T t){
       this.type = type;
       this.clazz = t;
    }

    public AggrNativeExpressData(String type, T t, View view){
        this.type = type;
        this.clazz = t;
        this.view = view;
    }

    /**
     * Shallow copy of all four fields, listener included, so both wrappers release and render the
     * same ad object.
     */
    public void copy(AggrNativeExpressData<T> copyData){
        this.type = copyData.type;
        this.clazz = copyData.clazz;
        this.view = copyData.view;
        this.dataListener = copyData.dataListener;
    }

    public T getClazz() {
        return clazz;
    }

    public String getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    /**
     * Does nothing until setDataListener is called. The listener receives the raw ad object, not
     * this wrapper.
     */
    public void release(){
        if(dataListener != null){
            dataListener.release(clazz);
        }
    }

    public void render(){
        if(dataListener != null){
            dataListener.render(clazz);
        }
    }

    public void setDataListener(AdLinguNativeExpressAdDataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void setView(View view) {
        this.view = view;
    }

}
