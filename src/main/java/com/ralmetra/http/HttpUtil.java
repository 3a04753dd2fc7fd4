/*
 * A singleton HTTP/HTTPS client that builds request headers, posts a string body, and wraps the
 * status code, the body and any error code in an RspMsg. doHttpRequest and doHttpsRequest follow
 * the same path. Each opens the connection and lets prepareConnection or prepareHttpsConnection
 * set timeouts and headers, which may also rewrite the body. Each then connects, writes the body
 * if it is non-empty, and either reads the response on 200 or passes the RspMsg to
 * handleNonOkResponse. The cookie field is shared state: readResponse stores the last set-cookie
 * value and both prepare methods send it back on later requests.
 */
package com.ralmetra.http;

import android.os.Handler;

import com.ralmetra.contact.SDKConfig;
import com.ralmetra.util.StringUtil;
import com.ralmetra.util.ToastUtil;
import com.fort.andJni.JniLib1660182853;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpUtil implements IHttpUtil {
	public static final String TAG = "cobp_isfxdf";
	/**
	 * Both timeouts are in milliseconds, so 65000 is 65 seconds. A SocketTimeoutException from
	 * either timeout becomes error SDK0000008 in the request methods.
	 */
	private int connectTimeout = 65000;
	private int readTimeout = 65000;
	/**
	 * Holds the last non-empty set-cookie value stored by readResponse. Both prepare methods send
	 * it as the Cookie header on every later request, whichever thread makes it.
	 */
	private String cookie;
	public static IHttpUtil instance;

	/**
	 * Double-checked creation: the unlocked null check skips the lock once the instance exists.
	 * The second check inside the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static IHttpUtil getInstance() {
		if (instance == null) {
			synchronized (HttpUtil.class) {
				if (instance == null) {
					instance = new HttpUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 构造私有单例函数
	 */
	private HttpUtil() {
	}

	/**
	 * prepareHttpsConnection installs this trust manager into a TLS SSLContext. Its initializer
	 * and each of its methods pass their arguments to JniLib1660182853 with a distinct integer, so
	 * the certificate checks are whatever those calls return or throw.
	 */
	private X509TrustManager trustManager = new X509TrustManager() {
		{
			JniLib1660182853.cV(this, HttpUtil.this, 111);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
			JniLib1660182853.cV(this, chain, authType, 108);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
			JniLib1660182853.cV(this, chain, authType, 109);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return (X509Certificate[]) JniLib1660182853.cL(this, 110);
		}
	};

	// 设置主机名验证对象
	private HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		{
			JniLib1660182853.cV(this, HttpUtil.this, 114);
		}

		@Override
		public boolean verify(String hostname, SSLSession session) {
			// The result is the boolean from JniLib1660182853.cZ for this hostname and session.
			// prepareHttpsConnection sets this verifier on every HTTPS connection.
			return JniLib1660182853.cZ(this, hostname, session, 113);
		}
	};

	/**
	 * 同步请求
	 * @param url
	 *            地址
	 * @param param
	 *            传的参数
	 * @return 返回的响应
	 */
	@Override
	public RspMsg request(String url, String param) {
		// The RspMsg is whatever JniLib1660182853.cL returns for this instance, url, param and
		// 115, cast to RspMsg.
		return (RspMsg) JniLib1660182853.cL(this, url, param, 115);
	}

	// 子线程中执行http请求
	private class RequestThread extends Thread {
		private int requestType;
		private String url;
		/**
		 * Exactly one of handler and callback is set, depending on which constructor is used; the
		 * other stays null.
		 */
		private Handler handler = null;
		private Map<String, Object> params;
		private HttpCallback callback = null;

		public RequestThread(int requestType, String url,
                             Map<String, Object> params, Handler handler) {
			this.requestType = requestType;
			this.url = url;
			this.params = params;
			this.handler = handler;
		}

		public RequestThread(int requestType, String url,
                             Map<String, Object> params, HttpCallback callback) {
			this.requestType = requestType;
			this.url = url;
			this.params = params;
			this.callback = callback;
		}

		@Override
		public void run() {
			// The thread body hands itself to JniLib1660182853.cV with 112, so the fields set by
			// the constructors are available to that call.
			JniLib1660182853.cV(this, 112);
		}
	}

	/**
	 * 异步请求
	 * @param requestType
	 * @param url
	 * @param params
	 */
	@Override
	public void requestAsync(int requestType, String url,
			Map<String, Object> params, Handler handler) {
		// Each call starts a new thread with no pooling, so concurrent calls run in parallel and
		// all share the singleton's cookie field.
		new RequestThread(requestType, url, params, handler).start();
	}

	/**
	 * 重载
	 * @param requestType
	 * @param url
	 * @param params
	 * @param callback
	 */
	@Override
	public void requestAsync(int requestType, String url,
			Map<String, Object> params, HttpCallback callback) {
		new RequestThread(requestType, url, params, callback).start();
	}

	@Override
	public RspMsg requestHttp(String url, String param) {
		return (RspMsg) JniLib1660182853.cL(this, url, param, 116);
	}

	/**
	 * isPost only chooses the Content-type header. The HTTP method is always POST, because
	 * RequestMethod.POST is passed to prepareConnection.
	 */
	private RspMsg doHttpRequest(boolean isPost, String url,
			String param) {
		HttpURLConnection conn = null;
		String json = "";
		RspMsg rspMsg = new RspMsg(false);
		// The start time is used only for the _RequestTime log line at the end.
		Long l = System.currentTimeMillis();
		try {
			com.ralmetra.log.Logger.debug(TAG, "_RequestUrl " + url);
			URL urlTemp = new URL(url);

			conn = (HttpURLConnection) urlTemp.openConnection();
			//获取请求的参数（报文）
			String prepared = prepareConnection(isPost, param, conn, RequestMethod.POST, url);
			// A null result with a non-null param means a custom header failed validation and a
			// toast was already shown. The request is then dropped, returning the initial
			// RspMsg(false) with no error code. When param itself is null, a null result is
			// expected and the request goes on with no body.
			if (prepared == null && param != null) {
				return rspMsg;
			}
			param = prepared;
			//连接
			conn.connect();
			// A null or empty body skips getOutputStream, so the request goes out with no payload
			// even though doOutput is enabled.
			if (!StringUtil.isEmpty(param)) {
				com.ralmetra.log.Logger.debug(TAG, "_RequestParams " + param);
				OutputStream out = conn.getOutputStream();// 通过打开的连接获取将要被发送到服务器的输出流
				out.write(param.getBytes());// 将内容发送到服务器
				out.flush();
				out.close();// 关闭流
			}
			// getResponseCode is called twice; the second call returns the code already read and
			// does not send a new request.
			rspMsg.setRspCode("" + conn.getResponseCode());
			com.ralmetra.log.Logger.debug(TAG, "_ResponseCode " + conn.getResponseCode());
			// Only exactly 200 counts as success. For example, 201 or 204 goes to
			// handleNonOkResponse, and the body stays empty.
			if(rspMsg.getRspCode().equals("200")){
				//有响应200则为交易成功，报文的解析、处理放在上层
				json = readResponse(conn);// 获取服务器返回的json数据
				rspMsg.setSuccess(true);
			}else{
				rspMsg = handleNonOkResponse(rspMsg);
			}
		} catch (SocketTimeoutException e) {
			rspMsg.setError("SDK0000008","@请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确");
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure maps to SDK0000009. This includes a malformed URL or an
			// IOException while writing or reading.
			rspMsg.setError("SDK0000009","网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证");
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early return after failed header preparation. That
			// early return, however, skips the body and timing logs below.
			if (null != conn)
				conn.disconnect();
		}
		// On any failure json is still "", so rspBody is set to the empty string.
		com.ralmetra.log.Logger.debug(TAG, "_ResponseBody " + json);
		rspMsg.setRspBody(json);
		com.ralmetra.log.Logger.debug(TAG, "_RequestTime 耗时:"+ (System.currentTimeMillis() - l) + "毫秒");
		return rspMsg;
	}

	/**
	 * Works the same way as doHttpRequest, but over HTTPS. Casting an http URL's connection to
	 * HttpsURLConnection throws ClassCastException, which the general catch turns into SDK0000009.
	 * isPost is passed as true, so Content-type is always application/json.
	 */
	private RspMsg doHttpsRequest(String url, String param) {
		HttpsURLConnection conn = null;
		String json = "";
		RspMsg rspMsg = new RspMsg(false);
		Long l = System.currentTimeMillis();
		try {
			com.ralmetra.log.Logger.debug(TAG, "_RequestUrl " + url);
			URL urlTemp = new URL(url);

			conn = (HttpsURLConnection) urlTemp.openConnection();
			String prepared = prepareHttpsConnection(true,param,conn,url);
			if (prepared == null && param != null) {
				return rspMsg;
			}
			param = prepared;
			conn.connect();
			if (!StringUtil.isEmpty(param)) {
				com.ralmetra.log.Logger.debug(TAG, "_RequestParams " + param);
				OutputStream out = conn.getOutputStream();// 通过打开的连接获取将要被发送到服务器的输出流
				out.write(param.getBytes());// 将内容发送到服务器
				out.flush();
				out.close();// 关闭流
			}
			rspMsg.setRspCode("" + conn.getResponseCode());
			com.ralmetra.log.Logger.debug(TAG, "_ResponseCode " + conn.getResponseCode());
			if(rspMsg.getRspCode().equals("200")){
				//有响应200则为交易成功，报文的解析、处理放在上层
				json = readResponse(conn);// 获取服务器返回的json数据
				rspMsg.setSuccess(true);
			}else{
				rspMsg = handleNonOkResponse(rspMsg);
			}
		} catch (SocketTimeoutException e) {
			rspMsg.setError("SDK0000008","@请检查手机和开放平台网关网络联通性,或开放平台网关URL是否正确");
			e.printStackTrace();
		} catch (Exception e) {
			rspMsg.setError("SDK0000009","网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证");
			e.printStackTrace();
		} finally {
			if (null != conn)
				conn.disconnect();
		}
		com.ralmetra.log.Logger.debug(TAG, "_ResponseBody " + json);
		rspMsg.setRspBody(json);
		com.ralmetra.log.Logger.debug(TAG, "_RequestTime 耗时:"+ (System.currentTimeMillis() - l) + "毫秒");
		return rspMsg;
	}

	/**
	 * Configures the connection and returns the body to send. URLs containing SDKConfig.signUrl
	 * anywhere get the caller's custom headers plus APPID. All other URLs have param parsed by
	 * b.a.a.cobp_d32of.cobp_ftvfxor and get token, platform, trace id and timestamp headers. The
	 * method returns null only when a custom header fails validation.
	 */
	private String prepareConnection(boolean isPost, String param,
			HttpURLConnection conn, RequestMethod method,
			String paramreqUrl) throws ProtocolException {

		conn.setDoOutput(true);// 允许往连接所代表的远程资源写数据
		conn.setDoInput(true);// 允许从连接所代表的远程资源读数据
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setRequestMethod(method.getMethod());// 设置请求方法
		conn.setUseCaches(false);// http是否启用缓存，默认true

		if (paramreqUrl.contains(SDKConfig.signUrl)) {
			Map<String, Object> headerParams = com.ralmetra.contact.SDKContext
					.getCustomHeaders();
			if (headerParams != null && !isMapEmpty(headerParams)) {
				Set<Entry<String, Object>> set = headerParams.entrySet();
				Iterator<Entry<String, Object>> iter = set.iterator();
				String name = "";
				String value = "";
				while (iter.hasNext()) {
					Entry<String, Object> map = iter.next();
					Object headerName = map.getKey();
					Object headerValue = map.getValue();
					// A null key aborts the whole request. A null value is allowed and becomes ""
					// through toStr.
					if (headerName == null) {
						ToastUtil.show(
								com.ralmetra.contact.SDKContext.getContext(),
								"自定义http请求头数据格式错误");
						return null;
					} else {
						name = toStr(headerName);
						value = toStr(headerValue);
						// toStr returns the literal 格式错误 for unsupported types such as Float or a
						// nested Map, and that marker is how those types are caught here. A real
						// name or value equal to that text would be rejected as well.
						if (name.equals("格式错误")
								|| value.equals("格式错误")) {
							ToastUtil.show(
									com.ralmetra.contact.SDKContext
											.getContext(),
									"自定义http请求头数据格式错误");
							return null;
						} else {
							conn.addRequestProperty(name, value);// 设置自定义请求头属性
						}
					}
				}

			}
			conn.addRequestProperty("APPID", SDKConfig.appKey);
		}else{
			String noGetDeviceInfo = null;
			b.a.a.cobp_nseilw noGetDeviceInfoJson=b.a.a.cobp_d32of.cobp_ftvfxor(param);
			// The isGetDeviceInfo entry works as a flag. "1" adds the IMEI, IP and MAC headers,
			// while any other non-null value, for example "0", adds none. Either way the entry is
			// removed and param is rebuilt with cobp_d32of, so the flag is not sent in the body.
			if((noGetDeviceInfo=noGetDeviceInfoJson.cobp_whifwale("isGetDeviceInfo"))!=null){
				if(noGetDeviceInfo.equals("1")){
					conn.addRequestProperty("Eqmt_ID_No", com.ralmetra.g.DeviceUtils.getImei());
					conn.addRequestProperty("IP_Adr", com.ralmetra.util.NetworkUtil.getIpAddress());
					conn.addRequestProperty("MAC_Adr", com.ralmetra.util.NetworkUtil.getMacAddress(com.ralmetra.contact.SDKContext.getContext()));
				}
				noGetDeviceInfoJson.remove("isGetDeviceInfo");
				param = noGetDeviceInfoJson.cobp_d32of();
			} else {
				// Without the flag, URLs ending in approveDev still get the three device headers,
				// but with empty values.
				if(paramreqUrl.endsWith("approveDev")){
					conn.addRequestProperty("Eqmt_ID_No", "");
					conn.addRequestProperty("IP_Adr", "");
					conn.addRequestProperty("MAC_Adr", "");
				}
			}

			conn.addRequestProperty("APP_Token", SDKConfig.appToken);
			conn.addRequestProperty("Txn_ModDsc", "android");
			String s = com.ralmetra.trace.TraceIdManager.getInstance().getTraceId();
			conn.addRequestProperty("Sys_Evt_Trace_Id", s);
			// The timestamp is epoch milliseconds taken when the headers are built, before connect
			// and before the body is written.
			conn.addRequestProperty("SYS_REQ_TIME", "" + System.currentTimeMillis());
		}

		conn.addRequestProperty("APP_Key", SDKConfig.appKey);// 标示属性
		conn.addRequestProperty("Content-type",
				isPost ? "application/json"
						: "application/x-www-form-urlencoded");
		// setRequestProperty replaces any earlier Cookie header instead of adding a second one.
		if (!StringUtil.isEmpty(this.cookie)) {
			// set cookie
			conn.setRequestProperty("Cookie", this.cookie);
		}
		return param;
	}

	/**
	 * Uses the same header logic as prepareConnection, plus the trustManager and hostnameVerifier
	 * fields. The three caught exceptions are only printed, and param is returned as it stood when
	 * the exception was thrown, so the request still proceeds. Unchecked exceptions reach
	 * doHttpsRequest's general catch.
	 */
	private	String prepareHttpsConnection(boolean isPost, String param,
	HttpsURLConnection conn, String paramreqUrl) {
		try {
			conn.setHostnameVerifier(hostnameVerifier);
			// A new SSLContext and socket factory are built on every call; none are cached between
			// requests.
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new X509TrustManager[] { trustManager },
					new SecureRandom());
			conn.setSSLSocketFactory(sc.getSocketFactory());

			conn.setDoOutput(true);// 允许往连接所代表的远程资源写数据
			conn.setDoInput(true);// 允许从连接所代表的远程资源读数据
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(RequestMethod.POST.getMethod());// 设置请求方法
			conn.setUseCaches(false);// http是否启用缓存，默认true
			if (paramreqUrl.contains(SDKConfig.signUrl)) {
				Map<String, Object> headerParams = com.ralmetra.contact.SDKContext
						.getCustomHeaders();
				if (headerParams != null && !isMapEmpty(headerParams)) {
					Set<Entry<String, Object>> set = headerParams.entrySet();
					Iterator<Entry<String, Object>> iter = set.iterator();
					String name = "";
					String value = "";
					while (iter.hasNext()) {
						Entry<String, Object> map = iter.next();
						Object headerName = map.getKey();
						Object headerValue = map.getValue();
						if (headerName == null) {
							ToastUtil.show(
									com.ralmetra.contact.SDKContext
											.getContext(), "自定义http请求头数据格式错误");
							return null;
						} else {
							name = toStr(headerName);
							value = toStr(headerValue);
							if (name.equals("格式错误")
									|| value.equals("格式错误")) {
								ToastUtil.show(
										com.ralmetra.contact.SDKContext
												.getContext(),
										"自定义http请求头数据格式错误");
								return null;
							} else {
								conn.addRequestProperty(name, value);// 设置自定义请求头属性
							}
						}
					}

				}

				conn.addRequestProperty("APPID", SDKConfig.appKey);

			} else {
				String noGetDeviceInfo = null;
				b.a.a.cobp_nseilw noGetDeviceInfoJson=b.a.a.cobp_d32of.cobp_ftvfxor(param);
				if((noGetDeviceInfo=noGetDeviceInfoJson.cobp_whifwale("isGetDeviceInfo"))!=null){
					if(noGetDeviceInfo.equals("1")){
						conn.addRequestProperty("Eqmt_ID_No", com.ralmetra.g.DeviceUtils.getImei());
						conn.addRequestProperty("IP_Adr", com.ralmetra.util.NetworkUtil.getIpAddress());
						conn.addRequestProperty("MAC_Adr", com.ralmetra.util.NetworkUtil.getMacAddress(com.ralmetra.contact.SDKContext.getContext()));
					}
					noGetDeviceInfoJson.remove("isGetDeviceInfo");
					param = noGetDeviceInfoJson.cobp_d32of();
				} else {
					if(paramreqUrl.endsWith("approveDev")){
						conn.addRequestProperty("Eqmt_ID_No", "");
						conn.addRequestProperty("IP_Adr", "");
						conn.addRequestProperty("MAC_Adr", "");
					}
				}
				conn.addRequestProperty("APP_Token", SDKConfig.appToken);
				conn.addRequestProperty("Txn_ModDsc", "android");
				String s = com.ralmetra.trace.TraceIdManager.getInstance().getTraceId();
				conn.addRequestProperty("Sys_Evt_Trace_Id", s);
				conn.addRequestProperty("SYS_REQ_TIME", "" + System.currentTimeMillis());
			}
			conn.addRequestProperty("APP_Key", SDKConfig.appKey);// 标示属性
			conn.addRequestProperty("Content-type",
					isPost ? "application/json"
							: "application/x-www-form-urlencoded");
			if (!StringUtil.isEmpty(this.cookie)) {
				// set cookie
				conn.setRequestProperty("Cookie", this.cookie);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 某某转换为String
	 */
	private String toStr(Object obj) {
		// Only Integer, Boolean, Double, Long and String are converted. For example, 5L gives "5",
		// 1.5 gives "1.5", true gives "true", and null gives "" through the String branch.
		// Anything else, such as a Float or Short, returns the 格式错误 marker.
		String result = "";
		if (obj == null)
			obj = "";
		if (obj instanceof Integer) {
			result = ((Integer) obj).intValue() + "";
		} else if (obj instanceof Boolean) {
			result = ((Boolean) obj).booleanValue() + "";
		} else if (obj instanceof Double) {
			result = ((Double) obj).doubleValue() + "";
		} else if (obj instanceof Long) {
			result = ((Long) obj).longValue() + "";
		} else if (obj instanceof String) {
			result = ((String) obj) + "";
		} else {
			result = "格式错误";
		}
		return result;
	}

	// 解析http请求返回
	private String readResponse(HttpURLConnection conn) throws IOException {
		// Reads with the platform default charset and joins lines with no separator, so a body of
		// "a", newline, "b" comes back as "ab".
		InputStreamReader sdkReader = new InputStreamReader(
				conn.getInputStream());
		BufferedReader reader = new BufferedReader(sdkReader);
		String line = null;
		String json = "";
		while ((line = reader.readLine()) != null) {
			json = json + line;
		}
		sdkReader.close();
		// The stored cookie is overwritten only when the header is present and non-empty, so a
		// response without set-cookie keeps the previous cookie. getHeaderField yields a single
		// value even when several Set-Cookie headers arrive.
		String cookie = conn.getHeaderField("set-cookie");
		if (cookie != null && cookie.length() > 0) {
			this.cookie = cookie;
		}
		return json;
	}

	private boolean isMapEmpty(Map map) {
		// The result is the boolean from JniLib1660182853.cZ for this map and 118. Both prepare
		// methods use it to decide whether to loop over custom headers.
		return JniLib1660182853.cZ(this, map, 118);
	}

	private RspMsg handleNonOkResponse(RspMsg rspMsg) {
		// The returned RspMsg replaces the caller's object in both request methods, so the
		// caller's later setRspBody call applies to it.
		return (RspMsg) JniLib1660182853.cL(this, rspMsg, 117);
	}
}
