/*
 * Backs a list view with route entries, keeping the full list given to setDataSource apart from a
 * filtered list that the adapter methods read. searchData rebuilds the shown list from the full
 * one, either as a full copy or as only the entries whose route name starts with the keyword, and
 * then invalidates the views. setDataSource has to run before searchData, because both paths read
 * datasource. Rows reuse their inflated layout through an ItemViewCache kept in the view tag.
 */
package com.example.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.info.AllRouteInfo;
import com.elrozo.hisensestz.R;

import java.util.ArrayList;

/**
* 自定义列表
* 
*/
public class ListAdapter extends BaseAdapter {
	/**上下文环境*/
	private Context context;
	/**查询结果的数据*/
	private ArrayList<AllRouteInfo> showdata;
	/**数据源*/
	private ArrayList<AllRouteInfo> datasource;

	/**列表项目中的控件组合类*/
	public class ItemViewCache
	{
		public TextView RouteName;
		public TextView RouteID;
	}
	
	/**构造函数，传入上下文环境
	 * @param context
	 */
	public ListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Shows zero rows until setDataSource is called.
		return showdata == null ? 0 : showdata.size();
	}

	@Override
	public Object getItem(int position) {
		return showdata != null ? showdata.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewCache cache = null;
		// Inflates and caches the two TextViews only for a new row; a recycled row takes its cache
		// from the tag.
		if (convertView == null) {
			cache = new ItemViewCache();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview, null);
			cache.RouteName = (TextView)convertView.findViewById(R.id.name);
			cache.RouteID = (TextView)convertView.findViewById(R.id.number);
			convertView.setTag(cache);
		} else {
			cache = (ItemViewCache) convertView.getTag();
		}
		cache.RouteID.setText(showdata.get(position).getRouteID()+"");
		cache.RouteName.setText(showdata.get(position).getRouteName().toString());
		return convertView;
	}
	
	/**  
	 * 设置数据源 ，因为要使用查询方法后不影响原始数据，只能复制数据源
	 * @param data 数据源
	 */   
    public void setDataSource(ArrayList<AllRouteInfo> data) {   
        this.datasource = data;
        // ArrayList.clone is shallow: filtering showdata never changes datasource, but both lists
        // hold the same AllRouteInfo objects.
        this.showdata = (ArrayList<AllRouteInfo>) data.clone();
        notifyDataSetInvalidated();
    } 
    
    /**  
     * 根据规定的关键字，对数据进行过滤   
     * @param s 道路搜索关键字
     */   
    public void searchData(String s) {   
        // A null keyword restores a full copy; any other keyword goes to dataFilter, where an
        // empty keyword matches every entry.
        if (s == null || s == "") {   
        	showdata = (ArrayList<AllRouteInfo>)datasource.clone();
        } else {   
            dataFilter(s);   
        }   
        notifyDataSetInvalidated();   
    }
    
    /**  
     * 数据过滤   
     * @param s 道路搜索关键字
     */   
    private void dataFilter(String s)
    {    
		// Keeps a case-sensitive prefix match in datasource order: keyword "1" keeps "1路" and
		// "10路" but not "21路".
		showdata.clear();  
    	AllRouteInfo dataitem;
		int listsize = datasource.size();
        for(int i=0;i<listsize;i++)
        {
        	dataitem = datasource.get(i);
        	if(dataitem.getRouteName().length()>=s.length()
        			&&dataitem.getRouteName().substring(0,s.length()).equals(s))
        		showdata.add(dataitem);
        }
    }  
}
