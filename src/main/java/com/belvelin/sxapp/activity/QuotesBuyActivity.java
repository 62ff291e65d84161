/*
 * Runs a purchase screen for channel subscriptions: the channels passed in through the intent
 * appear as toggle chips in a WrapView, and price plans handed to successPayWay appear in a
 * three-column grid where exactly one can be chosen. Both selection flows end in
 * updateBottomPrice, which recomputes the total from the chosen plan and the number of chosen
 * channels. Tapping pay joins the chosen channel ids and names, adds the chosen plan's code and
 * sends the JSON to the presenter's createorder; successPay then acts on the result code, either
 * sending a WeChat pay request or showing a dialog. The activity subscribes to EventBus from
 * initView until onDestroy, and a CommonEvent of type 1 closes it.
 */
package com.belvelin.sxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.QuotesBuyBean;
import com.belvelin.sxapp.bean.QuotesPaySuccessBean;
import com.belvelin.sxapp.bean.RQuotesBuyBean;
import com.belvelin.sxapp.bean.ReQuotesBean;
import com.belvelin.sxapp.bean.RequestBean;
import com.belvelin.sxapp.event.CommonEvent;
import com.belvelin.sxapp.presenter.QuotesBuyPresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.DialogUtil;
import com.belvelin.sxapp.util.FastClickUtil;
import com.belvelin.sxapp.util.SpannableStringUtils;
import com.belvelin.sxapp.util.T;
import com.belvelin.sxapp.view.WrapView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotesBuyActivity extends BaseActivity<QuotesBuyPresenter> implements View.OnClickListener {
   @BindView(R.id.iv_back)
   ImageView ivBack;
   /**
    * WeChat API handle created in registerWx during initView; successPay sends pay requests
    * through it.
    */
   private IWXAPI iwxapi;
   private BaseAdapter mAdapter;
   /**
    * Notice text built once by initMessage, with a clickable hotline number in the middle.
    */
   private SpannableStringBuilder message;
   /**
    * Plan list shared with the grid adapter; item clicks and successPayWay keep at most one entry
    * marked chosen.
    */
   private List<QuotesBuyBean> payList;
   @BindView(R.id.quotes_buy)
   WrapView quotesBuy;
   /**
    * Channels read from the intent extra "list"; their isChoose flags are changed in place by chip
    * taps and read when pricing and ordering.
    */
   private ArrayList<ReQuotesBean> quotesBuyList;
   @BindView(R.id.rcy_view)
   RecyclerView rcy_view;
   @BindView(R.id.title_layout)
   RelativeLayout titleLayout;
   @BindView(R.id.tv_main_title)
   TextView tvMainTitle;
   @BindView(R.id.tv_go_pay)
   TextView tv_go_pay;
   @BindView(R.id.tv_money)
   TextView tv_money;
   @BindView(R.id.tv_msg)
   TextView tv_msg;

   @Override
   protected void initImmersionBar() {
      super.initImmersionBar();
      ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorWhite).statusBarDarkFont(true).navigationBarColor(R.color.color_black).init();
   }

   /**
    * Stores the channels under the key "list", the same key initView reads back, so ReQuotesBean
    * must be Parcelable for putParcelableArrayList.
    */
   public static void startActivity(Context context, ArrayList<ReQuotesBean> list) {
      Intent intent = new Intent(context, QuotesBuyActivity.class);
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("list", list);
      intent.putExtras(bundle);
      context.startActivity(intent);
   }

   /**
    * Delivered on the main thread, so finish() can be called directly from here.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(CommonEvent event) {
      // Only type 1 closes the screen; any other event type is ignored.
      if (event.type == 1) {
         this.finish();
      }
   }

   /**
    * Order matters here: initMessage must run before the notice text is set, and the channel list
    * must be read before initWrapView builds chips from it.
    */
   @Override
   public void initView() {
      EventBus.getDefault().register(this);
      this.tvMainTitle.setText("全部频道");
      this.registerWx();
      this.initMessage();
      // Gravity.START aligns the notice to the leading edge, in right-to-left layouts too.
      this.tv_msg.setGravity(Gravity.START);
      // LinkMovementMethod is what lets the ClickableSpan inside the message receive taps; without
      // it the hotline number would be plain text.
      this.tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
      this.tv_msg.setText(this.message);
      this.ivBack.setVisibility(View.VISIBLE);
      this.ivBack.setOnClickListener(this);
      this.tv_go_pay.setOnClickListener(this);
      this.quotesBuyList = this.getIntent().getExtras().getParcelableArrayList("list");
      this.initWrapView();
      // Starts empty; the grid shows nothing until successPayWay fills this same list object.
      this.payList = new ArrayList<>();
      this.rcy_view.setLayoutManager(new GridLayoutManager(this, 3));
      // The adapter is given the payList instance itself, so edits to that list show up after a
      // notify call.
      this.mAdapter = new BaseAdapter<QuotesBuyBean>(R.layout.buy_item, this.payList, this.rcy_view, false) {
         @Override
         public void bind(ViewHolder holder, QuotesBuyBean bean) {
            // A chosen plan shows all three texts in white over the selected background set below;
            // the others use color_33 over the grey background.
            holder.setText(R.id.tv_date, bean.name).setTextColor(R.id.tv_date, QuotesBuyActivity.this.mActivity.getResources().getColor(bean.isChoose ? R.color.colorWhite : R.color.color_33)).setText(R.id.tv_price, "¥" + bean.price).setTextColor(R.id.tv_price, QuotesBuyActivity.this.mActivity.getResources().getColor(bean.isChoose ? R.color.colorWhite : R.color.color_33)).setText(R.id.tv_old_price, "¥" + bean.oldPrice).setTextColor(R.id.tv_old_price, QuotesBuyActivity.this.mActivity.getResources().getColor(bean.isChoose ? R.color.colorWhite : R.color.color_33));
            // strike through the old price
            ((TextView)holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.getView(R.id.ll_bcg).setBackgroundResource(bean.isChoose ? R.drawable.code_select_bg : R.drawable.code_grey_bg);
         }
      };
      // Single-choice selection: the loop marks only the tapped position as chosen and clears
      // every other entry, then refreshes the grid and the total once. For example, tapping
      // position 2 of four plans leaves only index 2 chosen.
      this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            int index = 0;

            while(true) {
               // Exit point of the loop, reached only after every flag has been set, so the
               // refresh runs once per tap.
               if (index >= QuotesBuyActivity.this.payList.size()) {
                  QuotesBuyActivity.this.mAdapter.notifyDataSetChanged();
                  QuotesBuyActivity.this.updateBottomPrice();
                  return;
               }

               if (index == position) {
                  QuotesBuyActivity.this.payList.get(index).isChoose = true;
               } else {
                  QuotesBuyActivity.this.payList.get(index).isChoose = false;
               }

               ++index;
            }
         }
      });
      this.rcy_view.setAdapter(this.mAdapter);
   }

   /**
    * Rebuilds every chip from scratch, so colours always match the current isChoose flags; chosen
    * chips get color_c1 with white text, unchosen ones color_cc with color_33 text.
    */
   public void initWrapView() {
      this.quotesBuy.removeAllViews();

      for(int i = 0; i < this.quotesBuyList.size(); ++i) {
         final ReQuotesBean reQuotesBean = this.quotesBuyList.get(i);
         TextView textView = new TextView(this.getApplicationContext());
         textView.setBackgroundColor(this.getResources().getColor(this.quotesBuyList.get(i).isChoose ? R.color.color_c1 : R.color.color_cc));
         textView.setTextSize(14.0F);
         textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // XOR with true flips the flag, so each tap toggles that channel; any number of
               // channels may be chosen at once.
               reQuotesBean.isChoose ^= true;
               // Rebuilds all chips to repaint the toggled one, then reprices because the channel
               // count may have crossed the threshold of three.
               QuotesBuyActivity.this.initWrapView();
               QuotesBuyActivity.this.updateBottomPrice();
            }
         });
         textView.setTextColor(this.getResources().getColor(this.quotesBuyList.get(i).isChoose ? R.color.colorWhite : R.color.color_33));
         textView.setText(this.quotesBuyList.get(i).name);
         this.quotesBuy.addView(textView);
      }

   }

   @Override
   public void initData() {
      // A newly constructed RequestBean is serialized by Gson as the request body for the plan
      // list.
      RequestBean bean = new RequestBean();
      String json = (new Gson()).toJson(bean);
      this.mPresenter.getPaypricelist(json);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_quotes_buy;
   }

   @Override
   public QuotesBuyPresenter getPresenter() {
      return new QuotesBuyPresenter();
   }

   /**
    * The false argument turns off the SDK's signature check; the handle is used only in
    * successPay.
    */
   private void registerWx() {
      this.iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.iv_back:
         this.finish();
         break;
      case R.id.tv_go_pay:
         // Returns without building an order whenever FastClickUtil.isFastClick() reports true.
         if (FastClickUtil.isFastClick()) {
            return;
         }

         String ids = "";
         String names = "";

         int index;
         // Joins the chosen channels in list order, using an empty ids string to detect the first
         // one. For example, choosing A (id 7) and B (id 9) gives ids "7,9" and names "A,B".
         for(index = 0; index < this.quotesBuyList.size(); ++index) {
            if (this.quotesBuyList.get(index).isChoose) {
               if (TextUtils.isEmpty(ids)) {
                  ids = this.quotesBuyList.get(index).id;
                  names = this.quotesBuyList.get(index).name;
               } else {
                  ids = ids + "," + this.quotesBuyList.get(index).id;
                  names = names + "," + this.quotesBuyList.get(index).name;
               }
            }
         }

         // With no channel chosen, a toast is shown and no order is sent.
         if (TextUtils.isEmpty(ids)) {
            T.showShort(this, "请选择您要购买的频道");
            return;
         }

         QuotesBuyBean chosen = null;

         // Takes the last chosen plan; the click handler and successPayWay normally leave only one
         // chosen.
         for(index = 0; index < this.payList.size(); ++index) {
            if (this.payList.get(index).isChoose) {
               chosen = this.payList.get(index);
            }
         }

         // Reached when no plan is chosen, for example when the plan list came back empty.
         if (chosen == null) {
            T.showShort(this, "请选择您要购买的年限");
            return;
         }

         // The user id is read from D under "id" and falls back to an empty string.
         String userId = D.getInstance(this).getString("id", "");
         RQuotesBuyBean request = new RQuotesBuyBean(userId, ids, chosen.code, names);
         String json = (new Gson()).toJson(request);
         this.mPresenter.createorder(json);
      }

   }

   /**
    * Replaces the plans, treating a null list as empty, and preselects the first plan so a total
    * is shown straight away.
    */
   public void successPayWay(List<QuotesBuyBean> list) {
      this.payList.clear();
      if (list != null) {
         this.payList.addAll(list);
      }

      if (this.payList.size() > 0) {
         this.payList.get(0).isChoose = true;
      }

      this.mAdapter.setNewData(this.payList);
      this.updateBottomPrice();
   }

   /**
    * Dispatches on the result code with null-safe "x".equals checks: "3" builds a WeChat PayReq
    * from the server's fields, "4" shows the message plus any phone number, "5" shows the message
    * alone, and any other code, null included, opens the fixed hotline dialog. A null bean does
    * nothing.
    */
   public void successPay(final QuotesPaySuccessBean successBean) {
      if (successBean == null) {
         return;
      }

      if ("3".equals(successBean.code)) {
         PayReq req = new PayReq();
         req.appId = successBean.appid;
         req.partnerId = successBean.mch_id;
         req.prepayId = successBean.prepay_id;
         // The package value is the fixed string "Sign=WXPay", which WeChat app payment expects.
         req.packageValue = "Sign=WXPay";
         req.nonceStr = successBean.nonce_str;
         req.timeStamp = successBean.timestamp;
         req.sign = successBean.sign;
         this.iwxapi.sendReq(req);
      } else {
         final DialogUtil dialogUtil;
         if ("4".equals(successBean.code)) {
            dialogUtil = new DialogUtil(this);
            dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
               @Override
               public void onCancelClick() {
                  dialogUtil.closeDialog();
               }

               @Override
               public void onClick() {
                  // The confirm button dials only when a phone number was sent; in every case the
                  // dialog is then closed.
                  if (!TextUtils.isEmpty(successBean.phone)) {
                     CommonUtil.callPhone(QuotesBuyActivity.this, successBean.phone);
                  }

                  dialogUtil.closeDialog();
               }
            }, successBean.message + (TextUtils.isEmpty(successBean.phone) ? "" : successBean.phone));
         } else if ("5".equals(successBean.code)) {
            dialogUtil = new DialogUtil(this);
            dialogUtil.showDialog(new DialogUtil.ConfirmClick() {
               @Override
               public void onCancelClick() {
                  dialogUtil.closeDialog();
               }

               @Override
               public void onClick() {
                  dialogUtil.closeDialog();
               }
            }, successBean.message);
         } else {
            (new DialogUtil(this)).showCallPhone("客服电话:4000000000");
         }
      }

   }

   /**
    * Total is the chosen plan's price, plus risePrice for each channel beyond three. For example,
    * with price "100", risePrice "20" and 5 channels chosen, the total is 100 + 2 × 20 = 140,
    * shown as "结算:¥140". BigDecimal keeps decimal prices exact, and new BigDecimal throws
    * NumberFormatException on text that is not a number.
    */
   public void updateBottomPrice() {
      QuotesBuyBean chosen = null;
      for(int i = 0; i < this.payList.size(); ++i) {
         if (this.payList.get(i).isChoose) {
            chosen = this.payList.get(i);
         }
      }

      // With no plan chosen, the method returns and the total shown before stays unchanged.
      if (chosen == null) {
         return;
      }

      String price = chosen.price;

      int chosenCount = 0;
      for(int i = 0; i < this.quotesBuyList.size(); ++i) {
         if (this.quotesBuyList.get(i).isChoose) {
            ++chosenCount;
         }
      }

      BigDecimal total = new BigDecimal(price);
      // every channel beyond the first three adds the rise price
      if (chosenCount > 3) {
         String risePrice = chosen.getRisePrice();
         total = total.add(new BigDecimal(chosenCount - 3).multiply(new BigDecimal(risePrice)));
      }

      this.tv_money.setText("结算:¥" + total.toString());
   }

   public void initMessage() {
      // Builds the notice in three runs: leading text, then the hotline number coloured color_c1
      // with a click span that opens the call dialog, then trailing text.
      this.message = SpannableStringUtils.getBuilder("").append("提醒：此费用不包括“物资处理”、“招标拆迁”、“二手设备”的栏目权限，如有需要请联系").append("4000000000").setForegroundColor(ContextCompat.getColor(this.mActivity, R.color.color_c1)).setClickSpan(new ClickableSpan() {
         @Override
         public void onClick(View view) {
            (new DialogUtil(QuotesBuyActivity.this)).showCallPhone("客服电话:4000000000");
         }

         // Overrides the span's default link look, setting the colour to color_c1 and removing the
         // underline.
         @Override
         public void updateDrawState(TextPaint paint) {
            paint.setColor(QuotesBuyActivity.this.mActivity.getResources().getColor(R.color.color_c1));
            paint.setUnderlineText(false);
         }
      }).append("开通权限。").create();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Pairs with the register call in initView, so EventBus stops holding this activity once it
      // is destroyed.
      EventBus.getDefault().unregister(this);
   }
}
