/*
 * A form for posting a sell or buy notice with up to nine images. The intent sets the mode and the
 * default phone number. The image grid is drawn from selectList by showImages, and the picker
 * replaces selectList in onActivityResult. Tapping the submit button checks the fields, then
 * either publishes at once or asks the presenter to upload the images; successImg then publishes
 * with the returned addresses. publicSuccess shows a notice and closes the screen.
 */
package com.belvelin.sxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvelin.sxapp.R;
import com.belvelin.sxapp.adapter.BaseAdapter;
import com.belvelin.sxapp.adapter.ViewHolder;
import com.belvelin.sxapp.baseView.BaseActivity;
import com.belvelin.sxapp.bean.RPublishBean;
import com.belvelin.sxapp.presenter.SellAndBuyPresenter;
import com.belvelin.sxapp.util.D;
import com.belvelin.sxapp.util.GlideEngine;
import com.belvelin.sxapp.util.StringUtils;
import com.belvelin.sxapp.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布出售/求购信息：标题、内容、联系电话，另可选最多 MAX_IMAGES 张图片。
 * 选了图片时先上传图片，拿到图片地址（逗号分隔）后再提交信息；没选图片时直接提交。
 */
public class SellAndBuyActivity extends BaseActivity<SellAndBuyPresenter> implements View.OnClickListener {
    /** 出售 */
    public static final String TYPE_SELL = "1";
    /** 求购 */
    public static final String TYPE_BUY = "2";
    /**
     * onActivityResult matches this request code to tell the picker's result apart from others.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 188;
    private static final int MAX_IMAGES = 9;

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_title_left)
    RelativeLayout btnTitleLeft;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.btn_buyOrSell)
    Button btnBuyOrSell;
    @BindView(R.id.image_rcy)
    RecyclerView imageRcy;
    @BindView(R.id.et_title)
    EditText et_title;

    /** true 出售，false 求购 */
    private boolean isSell;
    /** 已选的图片 */
    private List<LocalMedia> selectList = new ArrayList<>();
    /** 已选的图片，未满时末尾多一格 null 作“添加图片” */
    private BaseAdapter<LocalMedia> imageAdapter;

    /**
     * @param isSell true 出售，false 求购
     * @param phone  登录用户的手机号，作联系电话的默认值
     */
    public static void startActivity(Context context, boolean isSell, String phone) {
        Intent intent = new Intent(context, SellAndBuyActivity.class);
        intent.putExtra("is", isSell);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_and_buy;
    }

    @Override
    public void initView() {
        // A missing extra defaults to selling.
        isSell = getIntent().getBooleanExtra("is", true);
        tvMainTitle.setText(isSell ? "我要出售" : "我要求购");
        tvType.setText(isSell ? "出售内容" : "求购内容");
        etType.setHint(isSell ? "请输入出售的品种、数量、价格等" : "请输入求购的品种、数量、价格等");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btnBuyOrSell.setOnClickListener(this);
        // A null phone extra leaves the field empty.
        etPhone.setText(getIntent().getStringExtra("phone"));

        imageRcy.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with no data; showImages fills it at the end of initView, and the
        // constructor has already set it on imageRcy.
        imageAdapter = new BaseAdapter<LocalMedia>(R.layout.sell_buy_image_item, null, imageRcy) {
            @Override
            public void bind(ViewHolder holder, LocalMedia item) {
                ImageView ivImg = holder.getView(R.id.iv_img);
                // A null item is the add cell that showImages appends, and it shows only the add
                // label.
                boolean isAdd = item == null;
                holder.setVisible(R.id.tv_add, isAdd)
                        .setVisible(R.id.iv_img, !isAdd)
                        .setVisible(R.id.tv_delete, !isAdd);
                if (isAdd) {
                    // This clears any photo that a recycled holder may still show from an earlier
                    // item.
                    ivImg.setImageDrawable(null);
                    return;
                }
                Glide.with(SellAndBuyActivity.this).load(item.getAvailablePath()).centerCrop().into(ivImg);
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This removes the item from selectList by equality and redraws, which
                        // brings back the add cell if the list was full.
                        selectList.remove(item);
                        showImages();
                    }
                });
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add cell opens the picker; a tap on a photo does nothing here, and
                // delete has its own listener.
                if (adapter.getItem(position) == null) {
                    chooseImages();
                }
            }
        });
        showImages();
    }

    @Override
    public void initData() {

    }

    @Override
    public SellAndBuyPresenter getPresenter() {
        return new SellAndBuyPresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    private void showImages() {
        // The list is copied so the trailing null never enters selectList, which is uploaded and
        // handed to the picker. For example, 3 photos give 4 cells, and 9 photos give 9 cells with
        // no add cell.
        List<LocalMedia> items = new ArrayList<>(selectList);
        if (items.size() < MAX_IMAGES) {
            items.add(null);
        }
        imageAdapter.setNewData(items);
    }

    /**
     * 打开相册，已选的图片带进去；选好后整组在 onActivityResult 里替换 selectList。
     */
    private void chooseImages() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(MAX_IMAGES)
                .setSelectedData(selectList)
                .forResult(REQUEST_CHOOSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and keeps the earlier selection.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            selectList = PictureSelector.obtainSelectorList(data);
            showImages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_buyOrSell:
                // 依次检查标题、内容、电话，第一处不对就提示并停下
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    T.showShort(this, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(etType.getText().toString().trim())) {
                    T.showShort(this, "请输入" + tvType.getText());
                    return;
                }
                // The value is trimmed, so a field holding only spaces counts as empty and is not
                // sent.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(this, "请输入联系电话");
                    return;
                }
                // The format is checked after the empty test, so the user is told which of the two
                // problems applies.
                if (!StringUtils.isPhone(phone)) {
                    T.showShort(this, "请输入正确的手机号");
                    return;
                }
                // An empty image string means no images. With images, publishing happens only in
                // successImg, after the upload.
                if (selectList.isEmpty()) {
                    publish("");
                } else {
                    mPresenter.upLoadImgFile(selectList);
                }
                break;
        }
    }

    /**
     * 图片已上传：data 是图片地址，逗号分隔，随信息一起提交。
     */
    public void successImg(List<LocalMedia> images, String data) {
        // publish reads the fields again, so any edits made while the upload was running are what
        // gets sent.
        publish(data);
    }

    private void publish(String image) {
        // The type is "1" for selling and "2" for buying; the fields are read trimmed, as they
        // were when checked.
        RPublishBean bean = new RPublishBean(etPhone.getText().toString().trim(),
                etType.getText().toString().trim(), isSell ? TYPE_SELL : TYPE_BUY,
                et_title.getText().toString().trim(), image);
        // The token is read from storage at send time, and an empty string is sent when none is
        // stored.
        bean.token = D.getInstance(this).getString("req_token", "");
        // The notice goes to the presenter as a JSON string that Gson builds from the bean.
        mPresenter.addPublishMsg(new Gson().toJson(bean));
    }

    public void publicSuccess() {
        // The message says the post is waiting for review; finish returns to the previous screen.
        T.showShort(this, "发布成功，请等待审核");
        finish();
    }
}
