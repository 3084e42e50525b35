/*
 * Shows rental-request posts on the home page as read-only rows in the item_wantedinfo layout,
 * binding area, rental range, room counts, phone and accommodation labels through a view holder. A
 * tap on a row puts that row's post into a bundle under "wantedinfo" and opens
 * DetialOfTheWantedInfo with it. The list passed to the constructor is held by reference and read
 * on every count and bind.
 */
package com.example.mydidizufang.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mydidizufang.Intents;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.DetialOfTheWantedInfo;
import com.example.mydidizufang.beans.Bean_HouseInfo_MyCollect;
import com.example.mydidizufang.beans.TntDetailHouseInfo;
import com.example.mydidizufang.utils.StringUtil;

import java.util.List;

/**
 * 首页实求是出租信息
 *
 */
public class SearchRentalAdapter extends BaseAdapter{

    protected Context mContext;
    Bean_HouseInfo_MyCollect house;
    int pos;
    protected LayoutInflater mInflater;
    List<TntDetailHouseInfo> houseList;
    public SearchRentalAdapter(Context context,List<TntDetailHouseInfo> houseList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.houseList= houseList;
    }
    @Override
    public int getCount() {
        return houseList.size();
    }
    @Override
    public TntDetailHouseInfo getItem(int position) {
        return houseList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TntDetailHouseInfo houseinfo  = houseList.get(position);
        Holderview holderview = null;
        // View holder: the TextViews are looked up once when a row is inflated and kept in the
        // view's tag, so a recycled row only needs its texts reset.
        if(convertView == null){
            holderview = new Holderview();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wantedinfo, parent,false);
            holderview.tv_rental = (TextView) convertView.findViewById(R.id.tv_rental);
            holderview.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderview.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
            holderview.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            holderview.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holderview);
        }else {
            holderview = (Holderview) convertView.getTag();
        }
        holderview.tv_name.setText(houseinfo.getArea());
        // Both rentals are parsed as floats and rounded, e.g. "800" and "1200.6" give
        // "800-1201元/月"; a non-numeric value makes Float.valueOf throw.
        holderview.tv_rental.setText((Math.round(Float.valueOf(houseinfo.getMinRental())))+"-"+(Math.round(Float.valueOf(houseinfo.getMaxRental()))+"元/月"));
        holderview.tv_room.setText(houseinfo.getRoom_Room()+"室"+houseinfo.getRoom_Hall()+"厅"+houseinfo.getRoom_Kitchen()+"厨"+houseinfo.getRoom_Toilet()+"卫");
        holderview.tv_tel.setText(houseinfo.getUser_tel());
        StringBuffer Accommodation=new StringBuffer();
        String[]  array = StringUtil.convertStrToArray2(houseinfo.getTypeOfAccommodation());
        StringUtil.printArray(array);
        // Each known code appends its label plus "/", and the trailing slash is cut afterwards,
        // e.g. codes {"1","2"} give "整租/合租/" and then "整租/合租"; with no known code the text stays
        // empty and nothing is cut.
        for (int i = 0; i < array.length; i++){
            if(array[i].equals("1")){
                Accommodation.append("整租"+"/");
            }
            if(array[i].equals("2")){
                Accommodation.append("合租"+"/");
            }
            if(array[i].equals("3")){
                Accommodation.append("转租"+"/");
            }
        }
        String housetype=Accommodation.toString();
        if(!housetype.equals("")){
            housetype=housetype.substring(0,housetype.length()-1);
        }
        holderview.tv_type.setText(housetype);       //1整租/2合租/3转租

        // The listener is set on every bind, so a recycled row opens the post it now shows, not
        // the one it first held.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("wantedinfo", houseinfo);
                Intents.getIntents().Intent(mContext, DetialOfTheWantedInfo.class, bundle);
            }
        });

        return convertView;
    }


    static class Holderview {
        TextView tv_name, tv_rental, tv_tel, tv_type, tv_room;
    }
}
