package com.ralmetra.request.base;

import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public abstract class ServiceRequest extends BaseRequest {

    /**
     * <pre>
     * 提交服务
     * </pre>
     *
     * @return 返回的map数据
     */
    public Map<String, Object> submit(String url, String encoding, String service, String data, String msgId, String proxy) {
        return (Map) JniLib1660182853.cL(this, url, encoding, service, data, msgId, proxy, 10);
    }

    /**
     * <pre>
     * 查询服务
     * </pre>
     *
     * @param data 入参
     * @return 返回值
     */
    public Map<String, Object> query(String data) {
        return (Map) JniLib1660182853.cL(this, data, 11);
    }

    /**
     * 服务名
     * @return ServiceName
     */
    public abstract String getServiceName();

}
