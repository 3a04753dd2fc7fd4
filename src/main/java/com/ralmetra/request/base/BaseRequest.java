/*
 * Base for request objects. Subclasses supply map conversion, init, reset, release, result
 * building and three kinds of check, each returning a ParamsCheckResult. The one concrete call,
 * request, sends an operation code and a JSON body through JniLib1660182853 and returns a
 * ResultData.
 */
package com.ralmetra.request.base;

import com.ralmetra.business.domain.ParamsCheckResult;
import base.core.data.ResultData;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

/**
 * 请求基类
 */
public abstract class BaseRequest {

    public BaseRequest() {
        JniLib1660182853.cV(this, 9);
    }

    /**
     * 生成对应的map结构
     * @return map结构的数据
     */
    public abstract Map<String,Object> toMap();

    /**
     * 用于初始化请求时使用
     */
    public abstract void init();

    /**
     * 用户重置请求类的相关字段
     */
    public abstract void reset();

    public abstract void release();

    /**
     * 生成结果对象
     * @return 生成结果对象
     */
    public abstract ParamsCheckResult buildResult();

    /**
     * @return 校验结果对象
     */
    public abstract ParamsCheckResult verify();

    /**
     * @return 校验结果对象
     */
    public abstract ParamsCheckResult checkParams(String jsessId);

    /**
     * @return 校验结果对象
     */
    public abstract ParamsCheckResult validate();

    /**
     * 请求提交
     * @return 通用返回结果
     */
    protected ResultData request(String opCode, String requestJson){
        // The return is cast to ResultData, so any other type fails with ClassCastException.
        return (ResultData) JniLib1660182853.cL(this, opCode, requestJson, 8);
    }

}
