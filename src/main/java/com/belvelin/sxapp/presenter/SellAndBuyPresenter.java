/*
 * Posts a publish request and uploads images for the sell-and-buy screen, reporting back to
 * SellAndBuyActivity through mView. addPublishMsg sends the caller's JSON unchanged. upLoadImgFile
 * turns each selected LocalMedia into a File and sends them all in one multipart request. That
 * request also carries the app version, the platform, a stored token and a time-based source value
 * built with getData.
 */
package com.belvelin.sxapp.presenter;

import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.activity.SellAndBuyActivity;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.util.CommonUtil;
import com.belvelin.sxapp.util.D;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellAndBuyPresenter extends BasePresenter<SellAndBuyActivity> {

    /**
     * Nothing is set up here; mView and mContext used below are not declared in this class and
     * come from BasePresenter.
     */
    public SellAndBuyPresenter(){

    }


    //发布信息
    public void addPublishMsg(String json){
        // The JSON body goes to the server as given, and only success is reported, through
        // publicSuccess with no data.
        OkGo.<HttpData<Object>>post("https://app.steelinfo.example/sxapp/addpub").upJson(json).execute(new MyJsonCallBack<HttpData<Object>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<Object>> response) {
                mView.publicSuccess();
            }
        });
    }



    //上传图片
    public void upLoadImgFile(List<LocalMedia> mediaList){
        Map<String, Object> map = new HashMap<String, Object>();
        List<File> list = new ArrayList<>();
        for (int i=0;i<mediaList.size();i++){



            String picturePath;
            // When the picker produced a compressed copy, that copy is uploaded instead of the
            // original path.
            if (mediaList.get(i).isCompressed()) {
                picturePath = mediaList.get(i).getCompressPath();
            } else{
                picturePath = mediaList.get(i).getPath();
            }
            File file;
            // A content URI cannot be opened as a File directly, so PictureFileUtils resolves it
            // to a file-system path first; any other path is wrapped as it is.
            if(PictureMimeType.isContent(picturePath)){
                file = new File(PictureFileUtils.getPath(mContext, Uri.parse(picturePath)));
            }else{
                file = new File(picturePath);
            }
            list.add(file);
        }

                    // All files go in one request under the same "image" field, and the request is
                    // still sent when mediaList is empty. The source value is the current time in
                    // milliseconds with getData's result appended, passed through
                    // CommonUtil.encode. The token falls back to an empty string when none is
                    // stored under "req_token".
                    OkGo.<HttpData<String>>post(" https://www.steelinfo.example/nut/dsp/item/wxappuploadimage.do")
                            .params("version", CommonUtil.getVersionName(MyApplication.getApplication()))
                            .params("source", CommonUtil.encode((new Date()).getTime()+getData()))
                            .params("platform", "Android")
                            .params("token", D.getInstance(mContext).getString("req_token", ""))
                            .addFileParams("image",list)
                            .execute(new MyJsonCallBack<HttpData<String>>(this,true) {
                                @Override
                                protected void _onSuccess(Response<HttpData<String>> response) {
                                    // successImg receives the caller's original mediaList, not the
                                    // File list, together with the string data from the server.
                                    mView.successImg(mediaList,response.body().getData());
                                }

                            });

    }


    /**
     * Splits the fixed letter string on commas and reverses the pieces in place.
     * Collections.reverse can work on the list because Arrays.asList returns a list backed by the
     * array that allows set. The pieces are then joined with no separator, so every call returns
     * the same value.
     */
    public String getData(){
        String userType = "Y,E,K,_,E,C,R,U,O,S";
        String[] typeArray = userType.split(",");
        List<String> anotherTypeList = Arrays.asList(typeArray);
        Collections.reverse(anotherTypeList);
        StringBuffer res = new StringBuffer();
        for (int i=0;i<anotherTypeList.size();i++) {
            res.append(anotherTypeList.get(i));
        }
        return res.toString();
    }
}
