/*
 * Builds a paged scrap base list query from location and filter values and posts it as JSON. A
 * non-null result list is handed to ScarpLeftFragment.successDataList.
 */
package com.belvelin.sxapp.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.baseJson.MyJsonCallBack;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.RScrapBaseBean;
import com.belvelin.sxapp.bean.ReScrapListBean;
import com.belvelin.sxapp.fragment.ScarpLeftFragment;

import java.util.List;

public class ScrapLeftPresenter extends BasePresenter<ScarpLeftFragment> {
    /**
     * page is sent as a string, so 3 becomes "3". name is passed through with no "全部" mapping,
     * unlike the four filter fields.
     */
    public void searchScrapList(int page, String longitude, String latitude, String distance, String province, String city, String vid, String name) {
        RScrapBaseBean bean = new RScrapBaseBean();
        bean.page = String.valueOf(page);
        bean.longitude = longitude;
        bean.latitude = latitude;
        // "全部" (all) means the filter is not set
        distance = "全部".equals(distance)?"":distance;
        // For example, distance "全部" is sent as an empty string, while "5" is sent as "5".
        // province, city and vid follow the same rule.
        bean.distance = distance;
        province = "全部".equals(province)?"":province;
        bean.province = province;
        city = "全部".equals(city)?"":city;
        bean.city = city;
        vid = "全部".equals(vid)?"":vid;
        bean.vid = vid;
        bean.name = name;
        Gson gson = new Gson();
        PostRequest<HttpData<List<ReScrapListBean>>> request = OkGo.post("https://api.metalquotes.example/news/getsteelbaselist");
        request.upJson(gson.toJson(bean)).execute(new MyJsonCallBack<HttpData<List<ReScrapListBean>>>(this,true) {
            @Override
            protected void _onSuccess(Response<HttpData<List<ReScrapListBean>>> response) {
                try{
                    List<ReScrapListBean> data = response.body().getData();
                    // A null list produces no view call. There is no error override and exceptions
                    // are caught silently, so successDataList is the only callback this request
                    // makes.
                    if(data != null){
                        mView.successDataList(data);
                    }
                }catch (Exception e){}
            }
        });
    }
}
