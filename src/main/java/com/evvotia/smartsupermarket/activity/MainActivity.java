/*
 * Hosts the bottom-tab home screen, switching among message, client-centre, trade, market and
 * store pages inside fl_content; each page is created on first use and afterwards only hidden or
 * shown. With no token at start the trade page is shown; otherwise the user's function list is
 * fetched, and each module's status decides which tabs onClick will open. selectFragment, setTitle
 * and setMenuIcon keep the page, the title bar and the menu icons in step. Event-bus subscribers
 * handle route requests from Flutter pages, a return to this screen and an expired login, while
 * onNewIntent passes push payloads to the ecommerce component.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.evvotia.common.FlutterMethodChannelKt;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.beans.ecommerce.PushData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.fragment.ClientCentreFragment;
import com.evvotia.smartsupermarket.fragment.MessageFragment;
import com.evvotia.smartsupermarket.fragment.MyManagerFragment;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;
import com.evvotia.smartsupermarket.utils.ActivityCollectorUtil;
import com.evvotia.smartsupermarket.utils.Global;
import com.umeng.analytics.MobclickAgent;
import com.vondear.rxtool.RxActivityTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {

  @BindView(R.id.fl_content)
  FrameLayout mainFragment;
  @BindView(R.id.ll_message)
  LinearLayout llMessage;
  @BindView(R.id.ll_application)
  LinearLayout llApplication;
  @BindView(R.id.ll_ecommerce)
  LinearLayout llEcommerce;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.iv_left)
  ImageView ivBack;
  @BindView(R.id.iv_message)
  ImageView ivMessage;
  @BindView(R.id.iv_application)
  ImageView ivApplication;
  @BindView(R.id.iv_market)
  ImageView ivMarket;
  @BindView(R.id.iv_ecommerce)
  ImageView ivEcommerce;
  @BindView(R.id.iv_store)
  ImageView ivStore;
  @BindView(R.id.tv_message)
  TextView tvMessage;
  @BindView(R.id.tv_application)
  TextView tvApplication;
  @BindView(R.id.tv_market)
  TextView tvMarket;
  @BindView(R.id.tv_ecommerce)
  TextView tvEcommerce;
  @BindView(R.id.tv_store)
  TextView tvStore;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.ll_right)
  LinearLayout llRight;
  @BindView(R.id.layout_loading_fail)
  RelativeLayout rlLoadingFail;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.btn_reload)
  Button btLoad;

  private FragmentManager mFragmentManager;

  /**
   * Function entries from the last successful permission request. Until a request succeeds the
   * list is empty, getStatus returns an empty string, and every permission-checked tab is refused.
   */
  private List<Data> mDataList;
  /**
   * True only until the first onResume, so the resume that follows onCreate does not send a second
   * request.
   */
  private boolean isFirst=true;
  /**
   * Each page field stays null until its tab is first selected; selectFragment and hideFragments
   * use that null to decide between adding, showing or skipping the page.
   */
  private Fragment mStoreFragment;//门店
  private MessageFragment mMessageFragment;//消息
  private Fragment mEcommerceFragment;//交易
  private MyManagerFragment mMarketFragment;//超市
  private ClientCentreFragment mClientCentreFragment;//客户中心
  private String isPermit = "0";//模块状态等于该值时表示有查看权限

  private PopupWindow mPopupWindow;

  //判断是不是通过登录操作进入首页的
  private boolean isLoginInto;

  /**
   * 获取用户功能权限列表
   */
  private void reuuestUserFunction() {
    // The request runs on the IO scheduler and its result arrives on the main thread, where views
    // and fragments can be touched.
    RetrofitFactory.getRequestApi()
        .getUserFunction(UserInfoHelper.getToken(), "/", "1",
            MarketFunctionCode.MarketAppCode, MarketFunctionCode.menuTypeLook)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
          @Override
          public void onNext(ZhcsArrayData zhcsArrayData) {
            super.onNext(zhcsArrayData);
            // Any code other than "0" is shown as a toast with the server's message, and the
            // permission list is left unchanged.
            if (!zhcsArrayData.getCode().equals("0")) {
              setToast(MainActivity.this, zhcsArrayData.getMsg());
            } else {
              if (zhcsArrayData.getData() != null) {
                // When isLoginInto is true the message page opens. It is false when onResume
                // requests after a login made during this activity's life; then the trade page
                // stays selected and the flag is set, so later resumes stop requesting.
                if (isLoginInto) {
                  mDataList.clear();
                  mDataList = zhcsArrayData.getData();
                  setShowView(0);//有网请求成功加载消息中心的页面
                } else {
                  mDataList.clear();
                  mDataList = zhcsArrayData.getData();
                  setShowView(2);//请求数据成功加载交易中心页面
                  setMenuIcon(2);//设置图标状态为交易中心
                  isLoginInto = true;
                }
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // A failed request leaves mDataList as it was, so tabs keep the previous permissions,
            // or have none.
            setToast(MainActivity.this, "网络异常");
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Views must be bound before initUi runs, because initUi uses ivBack and ivRight.
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy; the @Subscriber methods below receive events only
    // between the two calls.
    EventBus.getDefault().register(this);
    /** 初始化ui */
    initUi();
    /** 初始化数据 */
    initData();

    //连接华为HMS
    HMSAgent.connect(this, new ConnectHandler() {
      @Override
      public void onConnect(int rst) {
      }
    });

    // 华为 Push服务获取token
    HMSAgent.Push.getToken(new GetTokenHandler() {
      @Override
      public void onResult(int rst) {
      }
    });

  }

  @Override
  protected void initUi() {
    //隐藏返回按钮
    ivBack.setVisibility(View.GONE);
    mDataList = new ArrayList<>();
    //设置右边按钮显示的图标
    ivRight.setImageResource(R.mipmap.search_icon);
    //未登录时直接显示交易中心，已登录则请求用户功能权限
    if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
      isLoginInto = false;
      setShowView(2);//加载交易中心页面
      setMenuIcon(2);//设置图标状态为交易中心
    } else {
      isLoginInto = true;
      reuuestUserFunction();
    }
  }

  @Override
  protected void initData() {
    initPopupWindow();
    // The e-commerce config (after-sale reasons, units, ship times) serves every screen, not only the trade tab.
    CC.obtainBuilder("ecommerce").setActionName("getConfig").build().call();
  }

  /**
   * 控制界面的切换:0为消息，1为客户中心，2为交易，3为超市，4为门店
   */
  private void setShowView(int set) {
    // mFragmentManager is also assigned in selectFragment, so onClick may call it directly.
    mFragmentManager = getSupportFragmentManager();
    selectFragment(set);
  }

  /**
   * 初始化 PopupWindow
   */
  private void initPopupWindow() {
    // 加载弹出框的布局
    View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search, null);
    ((Button) contentView.findViewById(R.id.bt_search)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //搜索客户信息
            Intent intent = new Intent(MainActivity.this, ClientCentreActivity.class);
            startActivity(intent);
          }
        });

    // 创建 PopupWindow 对象
    mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // A background drawable together with focusable lets the popup take focus and be closed by a
    // touch outside it.
    mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    mPopupWindow.setFocusable(true);
  }

  /**
   * 处理flutter调用MethodChannel回调
   */
  private void handleFlutterMethodChannel(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "popToRootEvent": {
        Log.d("2222222222222", "popToRootEvent");
        RxActivityTool.finishAllActivity();
        break;
      }
      case "getBaseUrl": {
        result.success("https://market.example");
        break;
      }
      default:
        result.notImplemented();
    }
  }


  @OnClick({
      R.id.ll_message,
      R.id.ll_ecommerce,
      R.id.ll_store,
      R.id.ll_market,
      R.id.ll_application,
      R.id.btn_reload,
      R.id.iv_right
  })
  void onClick(View view) {
    // Every tab sends a logged-out user to the login screen and returns without changing the page.
    // All tabs except the store then require the module's status to equal isPermit. Example: if
    // mDataList holds code "/Trade" with status "1", tapping the trade tab only shows a toast and
    // the current page stays.
    switch (view.getId()) {
      case R.id.btn_reload:
        // The request itself reports failure only by a toast, so the failure layout stays hidden
        // after a second failure.
        rlLoadingFail.setVisibility(View.GONE);
        reuuestUserFunction();
        break;
      case R.id.ll_message:
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
          intentGo(LoginActivity.class);
          return;
        }
        MobclickAgent.onEvent(this, "app-xiaoxi-button");
        if (getStatus("/Msg").equals(isPermit)) {
          // Only the client-centre tab makes llRight visible here, because iv_right acts only on
          // that page.
          llRight.setVisibility(View.INVISIBLE);
          selectFragment(0);
          setMenuIcon(0);
        } else {
          setToast(MainActivity.this, "没有消息查看权限");
        }
        break;
      case R.id.ll_application:
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
          intentGo(LoginActivity.class);
          return;
        }
        if (getStatus("/App").equals(isPermit)) {
          llRight.setVisibility(View.VISIBLE);
          //客户中心
          selectFragment(1);
          setMenuIcon(1);
        } else {
          setToast(MainActivity.this, "没有客户查看权限");
        }
        break;
      case R.id.ll_market:
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
          intentGo(LoginActivity.class);
          return;
        }
        if (getStatus("/Market").equals(isPermit)) {
          llRight.setVisibility(View.INVISIBLE);
          MobclickAgent.onEvent(this, "app-chaoshi-button");
          selectFragment(3);
          setMenuIcon(3);
        } else {
          setToast(MainActivity.this, "没有超市查看权限");
        }
        break;
      case R.id.ll_ecommerce:
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
          intentGo(LoginActivity.class);
          return;
        }
        if (getStatus("/Trade").equals(isPermit)) {
          llRight.setVisibility(View.INVISIBLE);
          selectFragment(2);
          setMenuIcon(2);
          MobclickAgent.onEvent(this, "app-jiaoyi-button");
        } else {
          setToast(MainActivity.this, "没有交易查看权限");
        }
        break;
      case R.id.ll_store:
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
          intentGo(LoginActivity.class);
          return;
        }
        MobclickAgent.onEvent(this, "app-mendian-button");
        llRight.setVisibility(View.INVISIBLE);
        selectFragment(4);
        setMenuIcon(4);
        break;
      case R.id.iv_right:
        // The drawer exists only after the client-centre page has been created once; before that,
        // the tap does nothing.
        if (mClientCentreFragment != null) {
          mClientCentreFragment.showDrawer();
        }
        break;
      default:
        break;
    }
  }

  //  获取模块的权限状态
  private String getStatus(String typeCode) {
    // Scans the whole list and keeps the last match, so with duplicate codes the later entry wins.
    // A code not in the list yields "", which never equals isPermit.
    String status = "";
    for (int i = 0; i < mDataList.size(); i++) {
      if (mDataList.get(i).getCode().equals(typeCode)) {
        status = mDataList.get(i).getStatus();
      }
    }
    return status;
  }

  /**
   * 设置菜单的显示状态
   */
  private void setMenuIcon(int index) {

    // All four icons are reset first so that only the chosen one looks selected. Index 1 (client
    // centre) has no case, which leaves all four unselected, and ivApplication is never changed
    // here.
    ivMessage.setImageResource(R.mipmap.message_up_icon);
    ivEcommerce.setImageResource(R.mipmap.ecommerce_up_icon);
    ivMarket.setImageResource(R.mipmap.market_up_icon);
    ivStore.setImageResource(R.mipmap.icon_store_unselected);
    //更改选中项的图标
    switch (index) {
      case 0:
        ivMessage.setImageResource(R.mipmap.message_down_icon);
        break;
      case 2:
        ivEcommerce.setImageResource(R.mipmap.ecommerce_down_icon);
        break;
      case 3:
        ivMarket.setImageResource(R.mipmap.market_down_icon);
        break;
      case 4:
        ivStore.setImageResource(R.mipmap.icon_store_selected);
        break;
    }
  }

  /**
   * 选择显示的Fragment
   */
  private void selectFragment(final int index) {
    // Each call builds one transaction that hides every created page and then adds or shows the
    // chosen one. Pages therefore keep their state instead of being recreated.
    mFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    //首先将所有的fragment都隐藏
    hideFragments(transaction);
    switch (index) {
      case 0:
        if (mMessageFragment == null) {
          mMessageFragment = new MessageFragment();
          transaction.add(R.id.fl_content, mMessageFragment);
        } else {
          transaction.show(mMessageFragment);
        }
        setTitle("消息中心");
        break;
      case 1:
        if (mClientCentreFragment == null) {
          mClientCentreFragment = ClientCentreFragment.newInstance(false);
          transaction.add(R.id.fl_content, mClientCentreFragment);
        } else {
          transaction.show(mClientCentreFragment);
        }
        setTitle("客户中心");
        break;
      case 2:
        setTitle("交易中心");
        if (mEcommerceFragment == null) {
          // The trade page comes from the ecommerce component through a synchronous call. If the
          // result is null, mEcommerceFragment stays null, nothing is added, and the next
          // selection tries again.
          CCResult result = CC.obtainBuilder("ecommerce").setActionName("getMainPage").build().call();
          if (result != null) {
            mEcommerceFragment = (Fragment) result.getDataMap().get("fragment");
            transaction.add(R.id.fl_content, mEcommerceFragment);
          }
        } else {
          transaction.show(mEcommerceFragment);
        }
        break;
      case 3:
        if (mMarketFragment == null) {
          mMarketFragment = new MyManagerFragment();
          transaction.add(R.id.fl_content, mMarketFragment);
        } else {
          transaction.show(mMarketFragment);
        }
        setTitle("超市中心");
        break;
      case 4:
        // Gives a title such as "<market name>门店". setTitle recognises it by the 门店 substring and
        // hides the title bar.
        setTitle(UserInfoHelper.getMarketName() + "门店");
        if (mStoreFragment == null) {
          // The Flutter page gets the user's details over the method channel only when it is first
          // built. Later switches just show the existing fragment without sending the details
          // again.
          mStoreFragment = new FlutterFragment.NewEngineFragmentBuilder().url("home").build();
          Map<String, Object> paramsMap = new HashMap<>();
          paramsMap.put("id", UserInfoHelper.getId());
          paramsMap.put("name", UserInfoHelper.getName());
          paramsMap.put("marketName", UserInfoHelper.getMarketName());
          paramsMap.put("marketCsmCode", UserInfoHelper.getMarketCsmCode());
          paramsMap.put("marketUserCode", UserInfoHelper.getMarketUserCode());
          paramsMap.put("phone", UserInfoHelper.getPhone());
          paramsMap.put("profilePhoto", UserInfoHelper.getProfilePhoto());
          paramsMap.put("userName", UserInfoHelper.getUserName());
          paramsMap.put("token", UserInfoHelper.getToken());
          paramsMap.put("csmCode", UserInfoHelper.getCsmCode());
          paramsMap.put("deviceToken", Global.DEVICE_TOKEN);
          paramsMap.put("marketId", UserInfoHelper.getMarketId());
          FlutterMethodChannelKt.getMETHOD_CHANNEL().invokeMethod("getUserInfo", paramsMap);
          transaction.add(R.id.fl_content, mStoreFragment);
        } else {
          transaction.show(mStoreFragment);
        }
        break;
    }
    /**
     * 提交事务
     */
    transaction.commit();
  }

  /**
   * 隐藏所有已创建的fragment
   */
  private void hideFragments(FragmentTransaction transaction) {
    // The null checks are needed because a page that was never selected was never added, so there
    // is nothing to hide.
    if (mMessageFragment != null) {
      transaction.hide(mMessageFragment);
    }
    if (mClientCentreFragment != null) {
      transaction.hide(mClientCentreFragment);
    }
    if (mMarketFragment != null) {
      transaction.hide(mMarketFragment);
    }
    if (mEcommerceFragment != null) {
      transaction.hide(mEcommerceFragment);
    }
    if (mStoreFragment != null) {
      transaction.hide(mStoreFragment);
    }
  }

  /**
   * 交易、门店、超市界面隐藏标题栏，其他界面显示标题
   */
  private void setTitle(String title) {
    // Trade, store and market pages get no title bar. Client centre gets an amber bar (0xffffb400)
    // and any other title a white one. Because it takes a String, this overload, not the
    // activity's own setTitle, is chosen for the string-literal calls above.
    if (title.equals("交易中心") || title.contains("门店") || title.equals("超市中心")) {
      rlTitle.setVisibility(View.GONE);
    } else {
      rlTitle.setVisibility(View.VISIBLE);
      if (title.equals("客户中心")) {
        rlTitle.setBackgroundColor(0xffffb400);
      } else {
        rlTitle.setBackgroundColor(Color.WHITE);
      }
      tvTitle.setText(title);
    }
  }

  /**
   * Time in milliseconds of the last handled navigatorFlutter event; starting at 0 lets the first
   * event through.
   */
  private Long exitTime = 0L;

  @Override
  public void onBackPressed() {
    exit();
  }

  @Override
  public void onResume() {
    super.onResume();
    //已登录但还未请求过权限时，重新请求
    if (!TextUtils.isEmpty(UserInfoHelper.getToken()) && !isLoginInto && !isFirst) {
      reuuestUserFunction();
    }
    isFirst = false;
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscriber(tag = "popToRootEvent")
  void popToRootEvent(String str) {
    // Starts this activity again with a plain intent that has no "data" extra, so if it arrives
    // through onNewIntent no push is handled.
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.d("112233", "new intent");
    // Only intents with a "data" extra are treated as pushes. The JSON is parsed into PushData,
    // and only its mid is passed to the ecommerce component's handlePush action.
    String data = intent.getStringExtra("data");
    if (data != null) {
      Log.d("112233", data);
      PushData pushData = new Gson().fromJson(data, PushData.class);
      CC.obtainBuilder("ecommerce").setActionName("handlePush")
          .addParam("mid", pushData.getMid()).build().call();
    }
  }

  @Subscriber(tag = "navigatorFlutter")
  private void navigatorFlutter(Map<String, Object> map) {
    // Events that arrive within 1000 ms of the last handled one are dropped. For example, after an
    // event handled at t=5000, one at t=5600 is ignored and one at t=6100 is handled. Only the
    // CloudChartActivity and ClientRecordActivity routes act, but exitTime is updated for any
    // route.
    if (System.currentTimeMillis() - exitTime > 1000) {
      String ANDROID_ROUTER = (String) map.get("ANDROID_ROUTER");
      Map<String, Object> ANDROID_ROUTER_MAP = null;
      if (map.containsKey("ANDROID_ROUTER_MAP")) {
        ANDROID_ROUTER_MAP = (Map<String, Object>) map.get("ANDROID_ROUTER_MAP");
      }
      if ("CloudChartActivity".equals(ANDROID_ROUTER)) {
        CC.obtainBuilder("store").setActionName("chart").build().call();
      }
      if ("ClientRecordActivity".equals(ANDROID_ROUTER)) {
        Intent i = new Intent(this, ClientRecordNewActivity.class);
        if (ANDROID_ROUTER_MAP != null) {
          // The record screen receives the map's "code" entry as its "id" extra; without a map it
          // starts with no id.
          i.putExtra("id", ANDROID_ROUTER_MAP.get("code").toString());
        }
        startActivity(i);
      }
      exitTime = System.currentTimeMillis();
    }
  }

  /**
   * 用户身份过期
   */
  @Subscriber(tag = "login_field")
  private void onLoginFieldEvent(int code) {
    Toast.makeText(this, "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra("isExit", true);
    // The collected activities are finished first, and then the login screen is started with
    // isExit set.
    ActivityCollectorUtil.finishAllActivity();
    startActivity(intent);
  }
}
