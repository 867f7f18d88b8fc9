package com.cyvelin.guidefake.idmaker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ActionBarActivity;
import unnamed.AdCloseListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

public class AadharCardCreateActivity extends ActionBarActivity {
	EditText nameEdit,dobEdit,idNumberEdit;
	ImageButton submitButton,photoButton;
	RadioGroup genderGroup;
	RadioButton radioOption0,radioOption1,selectedRadio;
	ImageView photoView;
	String name,dob,idNumber,gender;
	boolean imageSelected=false;
	private InterstitialAd interstitialAd;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_aadhar);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdCloseListener() {
			@Override
			public void onAdClosed() {
				loadAd();
			}
		});
		loadAd();
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_actionbar_layout);
		TextView mTitleTextView = (TextView) findViewById(R.id.mytext);
		mTitleTextView.setText("Aadhar Card");
        Typeface myfont = Typeface.createFromAsset(getAssets(),"fonts/verdanab.ttf");
		mTitleTextView.setTypeface(myfont);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ab69c6")));
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.instacolor));
		}
		nameEdit=(EditText)findViewById(R.id.editText1);
		dobEdit=(EditText)findViewById(R.id.editText2);
		idNumberEdit=(EditText)findViewById(R.id.editText3);
		submitButton=(ImageButton)findViewById(R.id.imageButton1);
		photoButton=(ImageButton)findViewById(R.id.imageButton2);
		photoView=(ImageView)findViewById(R.id.imageView1);
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioOption0=(RadioButton)findViewById(R.id.radio0);
		radioOption1=(RadioButton)findViewById(R.id.radio1);
		radioOption0.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radioOption1.setChecked(false);			
				}
			}
		});
		radioOption1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radioOption0.setChecked(false);		
				}
			}
		});

		// Groups the id number into blocks of four digits separated by spaces
		idNumberEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0 && (s.length()%5)==0){
					final char c = s.charAt(s.length()-1);
					if(' '== c){
						s.delete(s.length()-1, s.length());}}
					if(s.length()>0 && (s.length()%5)==0){
						char c = s.charAt(s.length()-1);
					if(Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(' ')).length<=3){
						s.insert(s.length()-1, String.valueOf(' '));}}}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {}});

		submitButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				int selectedId = genderGroup.getCheckedRadioButtonId();
				selectedRadio=(RadioButton)findViewById(selectedId);
				if(nameEdit.getText().toString().length()==0){Toast.makeText(getApplicationContext(),"Name is Required..!",Toast.LENGTH_SHORT).show();
				}else if(dobEdit.getText().toString().length()==0){Toast.makeText(getApplicationContext(),"Date of Birth is Required..!",Toast.LENGTH_SHORT).show();
				}else if(idNumberEdit.getText().toString().length()==0){Toast.makeText(getApplicationContext(),"Id Number is Required..!",Toast.LENGTH_SHORT).show();
				}else{
					
					name=nameEdit.getText().toString();
					dob=dobEdit.getText().toString();
					idNumber=idNumberEdit.getText().toString();
					gender=selectedRadio.getText().toString();
					if(imageSelected==true){
					Intent nextIntent=new Intent(AadharCardCreateActivity.this,AadharcardViewActivity.class);
					nextIntent.putExtra("name", name);
					nextIntent.putExtra("dob", dob);
					nextIntent.putExtra("idno",idNumber);
					nextIntent.putExtra("gen",gender);
					nextIntent.putExtra("pa",tempImageFile.getAbsolutePath());
					startActivity(nextIntent);
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();}
					}else{
						Toast.makeText(getApplicationContext(),"You have not selected any image",Toast.LENGTH_SHORT).show();}
				}}});
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		} else {
			tempImageFile = new File(getFilesDir(), "temp.jpg");}
		photoButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CharSequence[] items = { "Take Photo", "Choose from Gallery", "Cancel" };
				AlertDialog.Builder builder = new AlertDialog.Builder(AadharCardCreateActivity.this);
				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int item){
						switch(item){
						case 0:final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						try{boolean isSdPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, isSdPresent ? Uri.fromFile(tempImageFile) : MediaStore.Images.Media.INTERNAL_CONTENT_URI);
						cameraIntent.putExtra("return-data", true);
						startActivityForResult(cameraIntent, CAMERA_REQUEST);
						}catch(ActivityNotFoundException e){ Log.d("MainActivity", "cannot take picture", e);}
						break;
						case 1:final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
						galleryIntent.setType("image/*");
						startActivityForResult(galleryIntent, GALLERY_REQUEST);
						break;
						default:
						}}});
				builder.create().show();
			}});photoView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					CharSequence[] items = { "Take Photo", "Choose from Gallery", "Cancel" };
					AlertDialog.Builder builder = new AlertDialog.Builder(AadharCardCreateActivity.this);
					builder.setTitle("Add Profile Photo..! ");
					builder.setItems(items, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int item){
							switch(item){
							case 0:final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							try{boolean isSdPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, isSdPresent ? Uri.fromFile(tempImageFile) : MediaStore.Images.Media.INTERNAL_CONTENT_URI);
							cameraIntent.putExtra("return-data", true);
							startActivityForResult(cameraIntent, CAMERA_REQUEST);
							}catch(ActivityNotFoundException e){ Log.d("MainActivity", "cannot take picture", e);}
							break;
							case 1:final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
							galleryIntent.setType("image/*");
							startActivityForResult(galleryIntent, GALLERY_REQUEST);
							break;
							default:
							}}});
					builder.create().show();
				}});
	}
	private File tempImageFile = null;
	private static final int CAMERA_REQUEST = 2;
	private static final int GALLERY_REQUEST = 1;
	private static final int CROP_REQUEST = 3;
	private void startCrop() {
		final Intent intent = new Intent(AadharCardCreateActivity.this, CropingPictureActivity.class);
		intent.putExtra("image-path", tempImageFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 300);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		startActivityForResult(intent, CROP_REQUEST);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case GALLERY_REQUEST:{try{
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile)) {
					copyStream(inputStream, fileOutputStream);}
				startCrop();
			}catch (Exception e){
				Log.e("MainActivity", "Error while creating temp file", e);
				Toast.makeText(getApplicationContext(),"Photo could not be added..!",Toast.LENGTH_SHORT).show();}}
			break;case CAMERA_REQUEST:
			startCrop();
			break;case CROP_REQUEST:
			final String path = data.getStringExtra("image-path");
			if (path == null) {
				return;}
			Bitmap photoBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(photoBitmap);
			imageSelected=true;
			break;default:break;}
			super.onActivityResult(requestCode, resultCode, data);}}
	public static void copyStream(InputStream input, OutputStream output) throws IOException{
		byte[] buffer = new byte[1024]; 
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1){
			output.write(buffer, 0, bytesRead);}
	}
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (!interstitialAd.isLoaded()) {
			loadAd();}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
