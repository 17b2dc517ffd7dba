/*
 * Takes an account and a password and submits a payment for a trip. The trip's RelateID is read
 * from the "calltaxi" shared preferences when the screen is created. Tapping the pay text starts a
 * worker thread that sends both fields, URL-encoded, in a GET query with PayType 0, and stores the
 * server reply in jsonStr.
 */
package com.example.callcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tools.HttpHelper;
import com.elrozo.hisensestz.R;

import java.net.URLEncoder;

public class PayActivity extends Activity {
	private String jsonStr;
	private TextView zhiFu;
	private EditText zhangHao=null;
	private EditText passWord=null;
	private String RelateID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
	    RelateID=this.getSharedPreferences("calltaxi",Context.MODE_PRIVATE).getString("RelateID", "");
		initUI();
	}
	private void initUI(){
		zhangHao=(EditText) findViewById(R.id.end_et);
		passWord=(EditText) findViewById(R.id.end_pd);
		zhiFu=(TextView) findViewById(R.id.zhifu);
		zhiFu.setEnabled(false);
		zhiFu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Both fields are read on the worker thread. Encoding keeps characters
							// such as & or = in the password from splitting the query, and any
							// exception is only printed.
							jsonStr=HttpHelper.getServerGetResult("http://203.0.113.10:1001/TaxiService/Payment_PayCallTaxiFee/?PayType=0&RelateID="+RelateID+"&Account="+URLEncoder.encode(zhangHao.getText().toString(), "UTF-8")+"&Password="+URLEncoder.encode(passWord.getText().toString(), "UTF-8")+"&PaymentID=&PaymentAddInfo=");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				
			}
		});
	}
}
