/*
 * Runs the newcomer sign-in screen: the user picks a channel from a fixed local list, then a card
 * type fetched from the server for that channel, types a card number and submits. onClick sends
 * each tap to its handler. login checks the three fields, and requestLogin sends them with device
 * details. On success it stores the token, a user record and an auto-login flag, then opens the
 * main screen. The cached card types and the cardTypesStale flag are shared by onClick,
 * loadCardTypes and showChannelPicker, so types are fetched again only after the channel changes.
 * Both pickers are bottom dialogs backed by the two small adapters at the end.
 */
package com.symerio.app.freshman.commom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.tendcloud.tenddata.TCAgent;
import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.BaseKVBean;
import com.symerio.app.freshman.commom.bean.FreshmanCardTypeBean;
import com.symerio.app.freshman.commom.bean.PersonInfo;
import com.symerio.app.freshman.commom.net.ApiClient;
import com.symerio.app.freshman.commom.tracking.EventTracker;
import com.symerio.app.freshman.commom.tracking.TrackingEvents;
import com.symerio.app.freshman.commom.util.CustomDialog;
import com.symerio.app.freshman.commom.util.EventLogger;
import com.symerio.app.freshman.commom.util.IpUtil;
import com.symerio.app.freshman.commom.util.SystemUtil;
import com.symerio.app.freshman.commom.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscriber;

public class FreshmanLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preferences store named "autoLogin", created in initChannels; the login success handler
     * writes the auto-login flag and the sent device id into it.
     */
    private TXXCommonSPUtils spUtils;
    private TextView cardTypeText, cardNumberText, channelText;
    private Button loginButton;
    private String tag = FreshmanLoginActivity.class.getSimpleName();

    /**
     * Last card-type list fetched for the current channel; requestLogin maps the chosen display
     * name back to its code through this list.
     */
    private ArrayList<FreshmanCardTypeBean.CardType> cardTypes = new ArrayList<>();
    private List<BaseKVBean> channels = new ArrayList<>();
    /**
     * Each row is {label, code}: the picker shows the label and requests send the code, so the
     * second row shows its label and sends "8".
     */
    private final String[][] channelItems = {
            {"个险", "6"},
            {"银保", "8"},
            {"电销", "9"}
    };

    // true when the card types have to be reloaded for the selected channel
    private boolean cardTypesStale = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initClickListeners, because loginButton gets its listener
        // there and the other rows are bound afterwards; initChannels also creates spUtils, which
        // the login success handler needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshman_login);
        initViews();
        initClickListeners();
        initChannels();
    }

    /**
     * Rebuilds channels from channelItems; clearing first means a repeated call does not duplicate
     * rows.
     */
    private void initChannels() {
        spUtils = new TXXCommonSPUtils(FreshmanApp.getContext(), "autoLogin");
        channels.clear();
        try{
            for (int i = 0; i < channelItems.length; i++) {
                channels.add(new BaseKVBean(channelItems[i][0], channelItems[i][1]));
            }

        }catch (Exception e){
            // If the loop throws, the exception is only logged and channels keeps the rows added
            // so far, which onClick treats as an error only when none were added.
            EventLogger.log(tag,"新人的数组越界异常");

        }

    }

    private void initClickListeners() {
        findViewById(R.id.tv_oa).setOnClickListener(this);
        findViewById(R.id.tv_not_oa).setOnClickListener(this);
        findViewById(R.id.rl_card_type).setOnClickListener(this);
        findViewById(R.id.rl_card_number).setOnClickListener(this);
        findViewById(R.id.tv_cannot_login).setOnClickListener(this);
        findViewById(R.id.rl_freshman_channel).setOnClickListener(this);
    }


    private void initViews() {
        cardNumberText = findViewById(R.id.tv_card_number);
        cardTypeText = findViewById(R.id.tv_card_type);
        channelText = findViewById(R.id.tv_login_channel);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
    }


    /**
     * Turns a displayed channel label into its code by exact key match and returns the first
     * match. It returns "" when channels is empty, when the label is blank, or when nothing
     * matches. Trimming is used only for the blank check, so a label with a trailing space matches
     * no key and yields "".
     */
    public String getChannelValue(String channelfromlayout) {
        String channelvalue = "";
        if(channels == null||channels.size() == 0){
            channelvalue = "";
        }else if(TextUtils.isEmpty(channelfromlayout)||TextUtils.isEmpty(channelfromlayout.trim())){
            channelvalue = "";
        }else {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getKey().equals(channelfromlayout)) {
                    channelvalue = channels.get(i).getValue();
                    return channelvalue;
                }

            }
        }



        return channelvalue;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_oa) {
            // Both links start the plugin's login activity and differ only in the isOa extra;
            // finish removes this screen so Back does not return to it.
            Intent intent = RePlugin.createIntent("app.login","com.symerio.app.login.commom.module.LoginActivity");
            intent.putExtra("isOa", true);
            RePlugin.startActivity(this,intent);
            finish();

        } else if (v.getId() == R.id.tv_not_oa) {
            Intent intent = RePlugin.createIntent("app.login","com.symerio.app.login.commom.module.LoginActivity");
            intent.putExtra("isOa", false);
            RePlugin.startActivity(this,intent);
            finish();
        } else if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.rl_card_number) {
            // The card-number row only moves focus to the number field and toggles the soft
            // keyboard.
            focusAndShowKeyboard(this, cardNumberText);
        } else if (v.getId() == R.id.tv_cannot_login) {

        } else if (v.getId() == R.id.rl_card_type) {
            // The channel is read from the label on screen; a blank label means no channel has
            // been picked yet, and card types cannot be fetched without one.
            String channelvalue = channelText.getText().toString();
            if(TextUtils.isEmpty(channelvalue)||TextUtils.isEmpty(channelvalue.trim())){
                ToastUtil.showShortToast("请选择渠道");
            }else {
                // The cached list is reused only while the channel is unchanged and the list is
                // non-empty. Otherwise the types for the current channel are fetched, and the
                // picker opens when they arrive; only then is the flag cleared.
                if (!cardTypesStale && cardTypes.size() != 0) {
                    showCardTypePicker(cardTypeText, cardTypes);
                } else {
                    loadCardTypes(getChannelValue(channelvalue));
                }
            }


        } else if (v.getId() == R.id.rl_freshman_channel) {
            // channels comes from the constant array, so it is empty only if initChannels failed
            // before adding its first row.
            if (channels.size() != 0) {
                showChannelPicker(channelText, channels);
            } else {
                ToastUtil.showShortToast("接口错误，请退出重试");
            }

        }
    }


    private void login() {
        // Fields are checked in the order channel, card type, number, and only the first empty one
        // is reported. Only the number is trimmed, so a number made of spaces counts as empty.
        if (TextUtils.isEmpty(channelText.getText().toString())) {
            ToastUtil.showShortToast("渠道不能为空");

        } else if (TextUtils.isEmpty(cardTypeText.getText().toString())) {
            ToastUtil.showShortToast("证件类型不能为空");

        } else if (TextUtils.isEmpty(cardNumberText.getText().toString().trim())) {
            ToastUtil.showShortToast("证件号不能为空");
        } else {
            requestLogin(true);
        }
    }


    private void requestLogin(final boolean isSaveInfo) {
        // The loading indicator is hidden again in onError and in handleLoginResult, so both paths
        // end it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        String cardTypeValue = "";
        // Maps the shown card-type name back to its code. With no match the code stays "", and
        // with duplicate names the last match wins.
        for (FreshmanCardTypeBean.CardType cardType : cardTypes) {
            if (cardType.getCardTypeName().equals(cardTypeText.getText().toString())) {
                cardTypeValue = cardType.getCardType();
            }


        }
        // The channel goes out as its code, not its label; see getChannelValue.
        params.put("channel", getChannelValue(channelText.getText().toString()));
        params.put("cardSeq", cardNumberText.getText().toString().trim());
        params.put("cardType", cardTypeValue);
        params.put("ipAddr", IpUtil.getLocalIpAddress());
        params.put("deviceName", android.os.Build.MODEL);
        params.put("deviceType", android.os.Build.BRAND + " Android " + android.os.Build.VERSION.RELEASE);
        // Kept final so the success handler stores exactly the id that was sent, including a
        // random fallback.
        final String imei = getImei();
        params.put("imei", imei);
        params.put("sysVersion", SystemUtil.getSysVersion(this));

        HashMap<String, Object> trackingparams = new HashMap<>();
        // The analytics event gets only the card number and card-type code, not the device
        // details.
        trackingparams.put("cardSeq", cardNumberText.getText().toString().trim());
        trackingparams.put("cardType", cardTypeValue);
        EventTracker.trackEvent(this, TrackingEvents.newcomerLoginEvent, TrackingEvents.newcomerLoginPageClick, trackingparams);

        ApiClient.subscribe(ApiClient.getRookieService().login(params), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast("接口错误，请退出重试");
            }

            @Override
            public void onNext(Object o) {
                // The login service is expected to emit a PersonInfo; handleLoginResult does the
                // rest on that value.
                PersonInfo data = (PersonInfo) o;
                handleLoginResult(data);
            }

            public void handleLoginResult(final PersonInfo freshmanResult) {
                hideLoading();
                // Success needs rspCode "0" and non-null info. The staff key joins channel, org
                // code and staff number with underscores, so "6", "A1" and "007" give "6_A1_007".
                // buildTXXUser builds the same key for the cached user.
                if ("0".equals(freshmanResult.getRspCode()) && freshmanResult.getInfo() != null) {
                    TXXUserSPManager.getInstance(FreshmanApp.getContext()).putToken(freshmanResult.getInfo().getToken());
                    TXXUserSPManager.getInstance(FreshmanApp.getContext()).putStaffBuidler(freshmanResult.getInfo().getUserInfo().getChannel() + "_" + freshmanResult.getInfo().getUserInfo().getOrgCode() + "_" + freshmanResult.getInfo().getUserInfo().getStaffNumber());
                    spUtils.put("freshmanAutoLogin", true);
                    // The id sent with the request, so a random fallback is stored as it was sent.
                    spUtils.put("imei", imei);
                    // The cached user starts with auto-login and remember-me set to false, while
                    // the preferences flag above is set to true.
                    TXXUser txxUser = buildTXXUser(freshmanResult.getInfo().getUserInfo(), false, false, freshmanResult.getInfo().getIsBind(), freshmanResult.getInfo().getCodeList());
                    TXXUserDBHelper.getInstance(FreshmanApp.getContext()).cacheUserInfo(txxUser);
                    // These three values are set as global key-values in the analytics agent.
                    TCAgent.setGlobalKV("channel", freshmanResult.getInfo().getUserInfo().getChannel());
                    TCAgent.setGlobalKV("orgCode", freshmanResult.getInfo().getUserInfo().getOrgCode());
                    TCAgent.setGlobalKV("staffNumber", freshmanResult.getInfo().getUserInfo().getStaffNumber());
                    Intent intent = new Intent(FreshmanLoginActivity.this, FreshmanMainActivity.class);
                    startActivity(intent);
                    // finish runs after startActivity so the main screen replaces this one.
                    finish();

                } else {
                    // Any other response shows the server's rspDesc in a dialog whose only button
                    // closes it, and the user stays on this screen.
                    final CustomDialog dialog = new CustomDialog(FreshmanLoginActivity.this);
                    dialog.showLayout(R.layout.dialog_verify);
                    TextView content = dialog.findViewById(R.id.tv_warn_msg);
                    content.setText(freshmanResult.getRspDesc());
                    TextView truebutton = dialog.findViewById(R.id.tv_warn_true);
                    truebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    public void loadCardTypes(String channel) {
        EventLogger.log(tag,"changeNum :"+channel);
        // The loading indicator is hidden in onError and in handleCardTypeResult, so both paths
        // end it.
        showLoading();
        ApiClient.subscribe(ApiClient.getRookieService().getCardTypes("" + channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast("接口错误，请退出重试");

            }

            @Override
            public void onNext(Object o) {
                FreshmanCardTypeBean data = (FreshmanCardTypeBean) o;
                handleCardTypeResult(data);
            }

            public void handleCardTypeResult(FreshmanCardTypeBean result) {
                hideLoading();
                // Only rspCode "0" with non-null info and a non-empty list counts as success.
                // Every other outcome shows the same toast and leaves both the cache and
                // cardTypesStale unchanged, so the next tap fetches again.
                if ("0".equals(result.getRspCode()) && result.getInfo() != null) {
                    ArrayList<FreshmanCardTypeBean.CardType> cardTypeList = result.getInfo().getList();
                    if (cardTypeList == null || cardTypeList.size() == 0) {
                        ToastUtil.showShortToast("接口错误，请退出重试");
                    } else {
                        // Clearing before addAll makes the cache hold only this channel's types;
                        // the flag is cleared only after the list is stored.
                        cardTypes.clear();
                        cardTypes.addAll(cardTypeList);
                        cardTypesStale = false;
                        showCardTypePicker(cardTypeText, cardTypeList);
                    }

                } else {
                    ToastUtil.showShortToast("接口错误，请退出重试");
                }
            }
        });
    }

    /**
     * Builds a full-width bottom dialog listing card-type names; choosing one writes its name into
     * textView, and requestLogin later matches that name against cardTypes.
     */
    private void showCardTypePicker(final TextView textView, final ArrayList<FreshmanCardTypeBean.CardType> cardTypeList) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog, null);
        ListView listview = layout.findViewById(R.id.lv_dialog);
        listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CardTypeAdapter adapter = new CardTypeAdapter(cardTypeList);
        listview.setAdapter(adapter);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the dialog down to the bottom edge of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are passed back to the dialog window
        // here.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(cardTypeList.get(position).getCardTypeName());
                dialog.dismiss();
            }
        });
    }

    /**
     * Same bottom dialog as the card-type picker, but it lists channel labels.
     */
    private void showChannelPicker(final TextView textView, final List<BaseKVBean> channelList) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog, null);
        ListView listview = layout.findViewById(R.id.lv_dialog);
        listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        KeyValueAdapter adapter = new KeyValueAdapter(channelList);
        listview.setAdapter(adapter);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a change to a different label marks the card types stale, so picking the
                // same channel again keeps the cached list.
                if (!textView.getText().toString().equals(channelList.get(position).getKey())) {
                    cardTypesStale = true;
                }
                textView.setText(channelList.get(position).getKey());
                // The card type is cleared on every pick, even the same channel, so the user must
                // choose a type again before login passes its checks.
                cardTypeText.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists BaseKVBean keys, the channel labels, and reads the list passed in rather than a copy
     * it builds.
     */
    class KeyValueAdapter extends BaseAdapter {
        private List<BaseKVBean> items;

        public KeyValueAdapter(List<BaseKVBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The row count is read from the shared list on each call.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its text is reset, so inflation happens only for
            // new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(FreshmanLoginActivity.this).inflate(R.layout.popwin_login_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(items.get(position).getKey());
            return convertView;
        }
    }

    /**
     * Lists card-type display names from the list passed in; positions match that list, which the
     * item listener in showCardTypePicker relies on.
     */
    class CardTypeAdapter extends BaseAdapter {
        private List<FreshmanCardTypeBean.CardType> cardTypes;

        public CardTypeAdapter(List<FreshmanCardTypeBean.CardType> cardTypes) {
            this.cardTypes = cardTypes;
        }

        @Override
        public int getCount() {
            // The row count comes straight from the list passed in.
            return cardTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the CardType object at that position.
            return cardTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // As in KeyValueAdapter, the position is the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused the same way as in KeyValueAdapter, with only the text
            // reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(FreshmanLoginActivity.this).inflate(R.layout.popwin_login_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(cardTypes.get(position).getCardTypeName());
            return convertView;
        }
    }

    // falls back to a random id when the device id is unavailable
    private String getImei() {
        String imei;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device id is read twice, once for the check and once for the value. The fallback is
        // a random UUID with its four hyphens removed, which leaves 32 hex characters.
        if (TextUtils.isEmpty(tm.getDeviceId())) {
            imei = UUID.randomUUID().toString().replaceAll("-", "");
        } else {
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * Makes the view focusable, including in touch mode, before requesting focus, so a plain
     * TextView can take it.
     */
    public static void focusAndShowKeyboard(Activity activity, View editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a second tap while the keyboard is open
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Copies every server user field into a TXXUser, with null as the first argument and the same
     * channel_orgCode_staffNumber key that handleLoginResult stores as the staff key.
     */
    private TXXUser buildTXXUser(PersonInfo.InfoBean.UserInfoBean txxPerson, boolean isAutoLogin, boolean isRememberMe, String isbangding, List<String> agentcodeList) {
        TXXUser user = new TXXUser(null, txxPerson.getChannel() + "_" + txxPerson.getOrgCode() + "_" + txxPerson.getStaffNumber(),
                txxPerson.getId(), isAutoLogin, isRememberMe, isbangding, txxPerson.getChannel(), txxPerson.getStaffNumber(), txxPerson.getOrgCode(),
                txxPerson.getOrgDesc(), txxPerson.getCardType(), txxPerson.getCardSeq(), txxPerson.getEnterDate(),
                txxPerson.getWorkLife(), txxPerson.getTotalPolicyNum(), txxPerson.getTotalCustomerNum(),
                txxPerson.getHighestEdu(), txxPerson.getMobile(), txxPerson.getGender(), txxPerson.getAddress(),
                txxPerson.getName(), txxPerson.getNickName(), txxPerson.getHeadUrl(), txxPerson.getPassword(),
                txxPerson.getRankDesc(), txxPerson.getHonorDesc(), txxPerson.getAgtype(), txxPerson.getUcmCompanyCode(),
                txxPerson.getUcmEmployNo(), txxPerson.getEmployeeNumber(), txxPerson.getBranchType(), txxPerson.getReceiptno(),
                txxPerson.getAracde(), txxPerson.getAgntbr(), txxPerson.getRoles(), agentcodeList);
        // Logs the composed user key under a fixed log tag.
        Log.e("ValidateActivity", "setDB,userid = " + txxPerson.getChannel() + "_" + txxPerson.getOrgCode() + "_" + txxPerson.getStaffNumber());
        return user;
    }

}
