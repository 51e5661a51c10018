package com.syrirel.adlingu.ad;

import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;

/**
 * 模版类广告 数据类 仅仅封装了三方平台view数据
 */
public class AdLinguNativeExpressAdData extends AggrNativeExpressData {

}
