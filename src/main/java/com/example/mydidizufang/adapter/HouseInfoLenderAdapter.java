/*
 * Shows a lender's houses, one row each, from a list that starts empty, is filled by addlist and
 * is emptied by clear. getView binds the text fields and a click handler for each row. It also
 * sends two HTTP posts for the row, one for the house or community picture and one for four
 * certification flags. Both replies land after getView has returned. The picture view's tag holds
 * the bound house, and each reply checks it so that it only touches a row still showing that
 * house.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.ItemHouseDetailsActivity;
import com.example.mydidizufang.beans.DetailHouseInfo;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInfoLenderAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Only clear empties this list, and clear does not notify, so the list view only refreshes on
     * a later addlist or notifyDataSetChanged call.
     */
    protected ArrayList<DetailHouseInfo> mDatas = new ArrayList<DetailHouseInfo>();
    /**
     * This field holds the house from the most recent getView call and is shared by every row.
     * getView therefore copies it into a local before any callback can run.
     */
    DetailHouseInfo info;

    public HouseInfoLenderAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }
    public void clear()
    {
        mDatas.clear();
    }
    public void addlist(ArrayList<DetailHouseInfo> list)
    {
        mDatas.addAll(list);
        // The notify makes the list view request its rows again, which runs both network posts
        // again for every visible row.
        HouseInfoLenderAdapter.this.notifyDataSetChanged();
    }
    @Override
    public DetailHouseInfo getItem(int position) {
        return mDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        info = mDatas.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listviewhouse, parent, false);
        }

        final ImageView mPic = (ImageView) convertView
                .findViewById(R.id.img_house);
        TextView mTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView mRent = (TextView) convertView.findViewById(R.id.tv_rent);
        TextView mRoom = (TextView) convertView.findViewById(R.id.tv_room);
        TextView mName = (TextView) convertView.findViewById(R.id.tv_name);
        // The picture is tagged with the house the row shows now, so a late reply for a house a
        // recycled row showed before is dropped.
        final DetailHouseInfo shown = info;
        mPic.setTag(shown);

        //第一行
        mTitle.setText(info.getArea());
        // The rental string is parsed as a float and rounded to the nearest whole number, so
        // "1499.5" shows as "1500元/月". A non-numeric string throws NumberFormatException.
        mRent.setText(Math.round(Float.valueOf(info.getRental()))+"元/月");

        /**
         * 三室两厅一厨一卫
         */
        String type="";
        // Codes "1", "2" and "3" give a prefix, and any other code leaves it empty. For example,
        // code "2" with counts 3, 2, 1 and 1 gives "合租3室2厅1厨1卫".
        if(info.getTypeOfAccommodation().equals("1")){//整租
            type="整租";
        }else if (info.getTypeOfAccommodation().equals("2")){//合租
            type="合租";
        }else if (info.getTypeOfAccommodation().equals("3")){//转租
            type="转租";
        }
        String room = type+info.getRoom()+"室"+info.getHall()+"厅"+info.getKitchen()+"厨"+info.getToilet()+"卫";
        mRoom.setText(room);

        //第三行
        mName.setText(info.getArea());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The house is looked up by this row's position when the click happens, not when
                // the row was bound.
                DetailHouseInfo houseinfo = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", houseinfo);
                Intents.getIntents().Intent(mContext,
                        ItemHouseDetailsActivity.class, bundle);

            }
        });



        // These requests go out on every bind, including rebinds while scrolling, and nothing
        // stores their results between binds.
        AjaxParams params=new AjaxParams();
        params.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
        params.put("tel", MyApplication.sp.getUtel());
        params.put("userid", MyApplication.sp.getUid());
        params.put("place", MyApplication.sp.getCityChar());
        params.put("houseId", info.getHouseGuid());
        params.put("CommunityId", info.getR_CommunityID());

        // The callback may run after the row has been recycled for another house.
        MyApplication.http.post(Api.HousingImgorCommunityImgbyid, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // The check compares object identity. If the row is rebound to the same list
                // entry, the tag is that same object again, and the earlier reply is still
                // applied.
                if (mPic.getTag() != shown) return;
                Log.i("itemphoto++"+position, t);
                try {
                    JSONObject json=new JSONObject(t);

                    JSONArray photoarray = null;
                    // imagetype "0" selects the community images and "1" selects the house's own
                    // images; any other value selects none, and the row shows no picture.
                    if(TextUtils.equals("0", json.getString("imagetype"))){
                        photoarray=json.getJSONArray("busCommunityImglist");
                    }else if(TextUtils.equals("1", json.getString("imagetype"))){
                        photoarray=json.getJSONArray("busHousingImgEntity");
                    }


                    if(photoarray!=null && photoarray.length()!=0){
                        JSONObject photo=photoarray.getJSONObject(0);
                        // Only the first image in the chosen array is used, and its address is
                        // BASEURL followed by ImgPath and then ImgName.
                        String imgurl=Api.BASEURL+photo.getString("ImgPath")+photo.getString("ImgName");
                        MyApplication.fb.displayImage(imgurl, mPic, MyApplication.samllPicOps);
                    }else {
                        MyApplication.fb.displayImage("", mPic, MyApplication.samllPicOps);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        final TextView id= (TextView) convertView.findViewById(R.id.tv_id);
        final TextView fangchan= (TextView) convertView.findViewById(R.id.tv_fangchan);
        final TextView zulin= (TextView) convertView.findViewById(R.id.tv_zulin);
        final TextView goumai= (TextView) convertView.findViewById(R.id.tv_goumai);

        AjaxParams certParams=new AjaxParams();
        certParams.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
        certParams.put("tel", MyApplication.sp.getUtel());
        certParams.put("userid", MyApplication.sp.getUid());
        certParams.put("place", MyApplication.sp.getCityChar());
        certParams.put("houseId", info.getHouseGuid());
        // The same parameters are sent apart from CommunityId. The reply is typed Object and is
        // read through toString.
        MyApplication.http.post(Api.HousingAtnImgbyid, certParams, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                // The picture view's tag also guards these labels, because all of them belong to
                // the same row.
                if (mPic.getTag() != shown) return;
                System.out.println("renzheng"+t);
                try {
                    JSONObject json=new JSONObject(t.toString());

                    // Each flag counts as passed only when it is exactly "True", which sets the
                    // label to #de2728. Any other value, including "true", sets it to #7F7F7F.
                    if(json.getString("ISImgIDCardPass").equals("True")){
                        id.setTextColor(Color.parseColor("#de2728"));
                    }else {
                        id.setTextColor(Color.parseColor("#7F7F7F"));
                    }

                    if(json.getString("ISImgPropertyOwnershipCertificatePass").equals("True")){
                        fangchan.setTextColor(Color.parseColor("#de2728"));
                    }else {
                        fangchan.setTextColor(Color.parseColor("#7F7F7F"));
                    }

                    if(json.getString("ISImgLeaseContractPass").equals("True")){
                        zulin.setTextColor(Color.parseColor("#de2728"));
                    }else {
                        zulin.setTextColor(Color.parseColor("#7F7F7F"));
                    }

                    if(json.getString("ISImgPurchaseContractPass").equals("True")){
                        goumai.setTextColor(Color.parseColor("#de2728"));
                    }else {
                        goumai.setTextColor(Color.parseColor("#7F7F7F"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        return convertView;
    }


}
