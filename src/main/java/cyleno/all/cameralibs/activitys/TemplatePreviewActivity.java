/*
 * Shows one image full-screen and lets the user save it as a JPEG, hand a saved copy to another
 * activity, or delete it. onCreate reads the intent extras and wires the buttons. Each onResume
 * reloads the image and rebuilds the Handler that the save button posts to, so messageHandler
 * exists only after the first resume. A successful save sets savedPath and readyToExit: after
 * that, back exits without asking, and delete also removes the saved copy. Static helpers turn
 * content Uris into file paths through document ids and a media-store column query.
 */
package cyleno.all.cameralibs.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.spcam.pic.cam.editor.R;

import java.io.File;

import unnamed.BaseCameraActivity;
import unnamed.BitmapDecoder;
import unnamed.BitmapListener;
import unnamed.BitmapLoader;
import unnamed.BitmapStore;
import unnamed.DimensionUtils;
import unnamed.BitmapSaver;
import unnamed.SaveCallback;
import unnamed.SaveLocation;
import unnamed.StringDecoder;

public class TemplatePreviewActivity extends BaseCameraActivity{

	public Handler messageHandler;
	/**
	 * Path of the JPEG written by the save button; the delete dialog removes it too once
	 * readyToExit is set.
	 */
	public String savedPath;
	/**
	 * Image currently shown. It is decoded by this screen when imagePath is null, and otherwise
	 * taken from BitmapStore.
	 */
	public Bitmap bitmap;
	public ImageView imageView;
    public Uri imageUri;
	/**
	 * Key into BitmapStore. When null, loadImage decodes the image from the intent's Uri string
	 * instead.
	 */
	public String imagePath;
	/**
	 * Fully qualified activity class name that the edit path resolves with Class.forName.
	 */
	public String targetClassName;
	public PopupWindow popupWindow;
	/**
	 * Becomes true after a successful save or after the save dialog is confirmed. Back then exits
	 * at once, and delete also removes savedPath.
	 */
	public Boolean readyToExit = false;
	private View saveButton;
	private View deleteButton;
	private View nextButton;
	private View editButton;
	private int defaultQuality = 6;
	
	private LinearLayout bottomPanel;
	private FrameLayout imageFrame;
    
    /**
     * onCreate overwrites this from an intent extra before initViews reads it.
     */
    private int fixedAspect = 1; // 0 - false, 1 - true
    
    /**
     * Sizes the image frame to a 3:4 box of the screen width and gives the bottom panel the
     * remaining height, then wires every button.
     */
    private void initViews() {
		int sW = DimensionUtils.getScreenWidth(this);
		int sH = DimensionUtils.getScreenHeight(this);		
		imageFrame = (FrameLayout) findViewById(R.id.po);
		bottomPanel = (LinearLayout) findViewById(R.id.ce);
		// For example, a 1080 by 1920 screen gives fH = 1440, so the panel gets 1920 - 1440 = 480.
		int fH = (int) (sW * 4.f / 3.f);
		if (fixedAspect != 0) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
			params.height = fH;
			imageFrame.setLayoutParams(params);
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
		// The panel gets sH - fH even when fixedAspect is 0 and the frame keeps its layout height.
		params.height = sH - fH;
		bottomPanel.setLayoutParams(params);
		
		saveButton = findViewById(R.id.q1);
    	saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message 1 is handled by the Handler built in onResume, which runs the save.
				messageHandler.sendEmptyMessage(1);				
			}
		});
    	deleteButton = findViewById(R.id.os);
    	deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
    	
		// Mirrors the back-key handling in onKeyDown.
		View preButton = findViewById(R.id.ei);
		preButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	if (readyToExit) {
	        		imageView.setImageBitmap(null);
	        		finish();
					TemplatePreviewActivity.this.overridePendingTransition(0, 0);
	        	}
	        	else {	        				
					// An open popup is closed first, in place of the exit dialog.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					else {
						showExitDialog();
					}
	        	}
	        }
	    });
		
    	editButton = findViewById(R.id.q6);
    	editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the hook before the bitmap is written, so an override can change it first.
				onBeforeSave();
				saveAndOpenTarget(bitmap);
			}
		});
    	nextButton = findViewById(R.id.ow);
    	nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Saves a fresh JPEG and starts getTargetActivity() with the saved Uri as a
				// Parcelable extra, request code 272. Nothing starts when the save returns a null
				// Uri.
				BitmapSaver.saveBitmap(getApplicationContext(), bitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
						new SaveCallback() {

							@Override
							public void onError(Exception e) {
							}

							@Override
							public void onSaved(String path,
									Uri imageUri) {
								if (imageUri != null) {
									Intent nextIntent = new Intent(TemplatePreviewActivity.this, getTargetActivity());
									nextIntent.putExtra(StringDecoder.decode(""), imageUri);
									startActivityForResult(nextIntent,  272);
								}
							}
				});
			}
		});
    	
    	imageView = (ImageView)findViewById(R.id.kw);    	
	}
    
    /**
     * Empty hook called by the edit button just before saving.
     */
    public void onBeforeSave() {
    	
    }
    
    /**
     * The parameter is ignored; this.bitmap is saved. The saved Uri is passed as a string, and if
     * targetClassName cannot be resolved the trace is printed and no activity starts.
     */
    protected void saveAndOpenTarget(Bitmap bitmap) {    	
    	BitmapSaver.saveBitmap(getApplicationContext(), this.bitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
				new SaveCallback() {

					@Override
					public void onError(Exception e) {
					}

					@Override
					public void onSaved(String path, Uri imageUri) {
						if (imageUri != null) {
							try {								
								Intent nextIntent = new Intent(TemplatePreviewActivity.this, Class.forName(targetClassName));								
								nextIntent.putExtra(StringDecoder.decode(""), imageUri.toString());
								nextIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
								startActivityForResult(nextIntent,  272);								
							} catch (ClassNotFoundException e) {	
								e.printStackTrace();
							}	
						}
					}
		});
    	
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Activity context, final Uri uri) {    	  
    	if (context==null||uri==null)
    		return null;
  
    	final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    	if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
	    	if (isExternalStorageDocument(uri)) {
	    		final String docId = DocumentsContract.getDocumentId(uri);
	    		// The first piece is the storage type. The second is appended to the external
	    		// storage root, and only a matching type returns.
	    		final String[] split = docId.split("");
	    		final String type = split[0];
	    		
	    		if (StringDecoder.decode("").equalsIgnoreCase(type)) {
	    			return Environment.getExternalStorageDirectory()
	    					+ "" + split[1];
	    		} 
	    	} 
	    	else if (isNumericIdDocument(uri)) {
	    		try{
                    final String id = DocumentsContract.getDocumentId(uri);                    
                    // A non-numeric id makes Long.valueOf throw NumberFormatException; it is
                    // caught below and the method returns null.
                    Long longId = Long.valueOf(id);
                    final Uri contentUri = ContentUris.withAppendedId(
                    		Uri.parse(StringDecoder.decode("")), longId);
                    
                    return getDataColumn(context, contentUri, null, null);
	    		}
	    		catch(Throwable e)
	    		{
	    			e.printStackTrace();
	    		}
            } 
	    	else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split("");

                final String type = split[0];
                // Stays null when the type matches none of the three media collections.
                Uri contentUri = null;
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                
	    		try{
	    			// The selection argument is the part of the document id after the type.
	    			return getDataColumn(context, contentUri, StringDecoder.decode(""), new String[]{
                            split[1]
                    });
	    		}
	    		catch(Throwable e)
	    		{
	    			e.printStackTrace();
	    		}
            }
        } 
    	else {
	    	
	   	   if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
	   		   try{
	   			   // For one authority the last path segment already holds the path, so no query
	   			   // is made.
	   			   return isPathInLastSegmentUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);	    		  
	   		   	}
	   		   catch(Throwable e){
	   			   e.printStackTrace();
	   		   	}
	        }
		   if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
		   		return uri.getPath();
		   }
        }
       
        return null;
    }   
  
    /**
     * Queries the single fixed column and returns its value from the first row. Returns null when
     * there is no cursor or no rows. Any failure is rethrown carrying only the original message,
     * and the finally block closes the cursor in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {
    	 Cursor cursor = null;
         final String column = StringDecoder.decode("");
         final String[] projection = {
                 column
         };
    	try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only ends the catch block.
            throw sneakyThrow(new Throwable(e.getMessage().toString()));
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
     }
  
    /**
     * Each of these predicates compares the Uri authority with a fixed decoded string. getPath
     * tests the first three in order, so a Uri matching an earlier one never reaches a later
     * branch.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }    
    
    public static boolean isNumericIdDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }
    
    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }
    
    public static boolean isPathInLastSegmentUri(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * If the media store has a row for this path, that row is deleted by id, and the result is
     * true only when exactly one row goes. Otherwise the file is deleted directly, and a missing
     * file gives false.
     */
    public boolean deleteImageFile(String filePath)
    {    	
    	int deletedRows;
    	ContentResolver contentResolver = getContentResolver();
    	Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    	Cursor c = MediaStore.Images.Media.query(contentResolver, u,
    	    new String[] {StringDecoder.decode("")},
    	    StringDecoder.decode(""),
    	    new String[] {filePath}, null);
    	if (c.moveToFirst()) {
    		deletedRows = getContentResolver().delete(
    		ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    		c.getLong(0)), null, null);
    		return (deletedRows == 1 ? true : false);
    	}
    	else {
    		File file = new File(filePath);
    		if(file.exists())
    			return file.delete();
    		
    		return false;
    	}
    }
    
    private void clearImage() {
    	imageView.setImageBitmap(null);    	
    	// the shared store's bitmap stays for the next resume; only a decoded one is this screen's
    	if (imagePath == null && bitmap != null && !bitmap.isRecycled()) {				
			bitmap.recycle();		
		}
    	
		// Cleared in both cases, so later code sees no current image.
		bitmap = null;		
    }

	/**
	 * Runs on every resume after clearImage. Uri decoding is asynchronous at screen width, and its
	 * callback ignores a null or recycled result.
	 */
	private void loadImage() {
		clearImage();
		if (imagePath == null) {
			Intent intent = getIntent();
			// Re-read on each load, replacing any imageUri set in onCreate or by the delete
			// dialog.
			imageUri = Uri.parse(intent.getStringExtra(StringDecoder.decode("")));					
			BitmapDecoder.decode(TemplatePreviewActivity.this,
					imageUri,
	                DimensionUtils.getScreenWidth(TemplatePreviewActivity.this),
	                new BitmapListener() {
					@Override
					public void onBitmapLoaded(Bitmap image) {
						if(image == null || image.isRecycled()) 
							return;	
						bitmap = image;
		            	imageView.setImageBitmap(bitmap);
					}
				});
		}
		else {			
			bitmap = BitmapStore.getBitmap(imagePath);
			if(bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
    
	 protected void showSaveDialog()  {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.de);
		builder.setPositiveButton(R.string.dc,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Already true after a successful save; confirming keeps the screen in
						// exit-without-asking mode.
						readyToExit = true;
						dialog.dismiss();
					}
				});
		builder.show();
	}
	
	protected void showExitDialog()  {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.db);
		builder.setTitle(R.string.dd);
		builder.setPositiveButton(R.string.dc,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						imageView.setImageBitmap(null);
						finish();
						TemplatePreviewActivity.this.overridePendingTransition(0, 0);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.d5,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Confirming resolves a content Uri to a file path when it can and deletes that source. When
	 * readyToExit is set it also deletes the saved copy. The screen closes only if the source
	 * deletion succeeded or there was no source Uri.
	 */
	protected void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.d6);
		builder.setPositiveButton(R.string.dc,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
						if (imageUri != null) {
							// a Uri the resolver cannot map to a path is kept as it is
							String path = imageUri.toString().contains(StringDecoder.decode("")) ? getPath(TemplatePreviewActivity.this, imageUri) : null;
							if (path != null)
								imageUri = Uri.parse(path);
							// After replacement with a parsed file path, getPath yields that path
							// unchanged.
							boolean deleted = deleteImageFile(imageUri.getPath());
							// The saved copy is removed before the source result is checked, so it
							// goes even when the dialog stays open.
							if (readyToExit)
								deleteImageFile(savedPath);									
							if (!deleted)
								return;
						}
						else {
							if (readyToExit)
								deleteImageFile(savedPath);							
						}
						
						imageView.setImageBitmap(null);						
						finish();
						TemplatePreviewActivity.this.overridePendingTransition(0, 0);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.d5,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						dialog.dismiss();					
					}
				});
		builder.create().show();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same logic as the back button in initViews. Every key, back included, returns false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (readyToExit) {
        		imageView.setImageBitmap(null);
        		finish();
        		TemplatePreviewActivity.this.overridePendingTransition(0, 0);
        	}
        	else {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				else {
					showExitDialog();
				}
        	}
        }
        return false;
    }    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //hide toolbar at top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //fullscreen mode.
		setContentView(R.layout.ag);
		Intent intent = getIntent();
		targetClassName = intent.getStringExtra(StringDecoder.decode(""));
		imagePath = intent.getStringExtra(StringDecoder.decode(""));
		// Read before initViews, because the layout sizing depends on it.
		fixedAspect = intent.getIntExtra(StringDecoder.decode(""), 1);
		imageUri = intent.getParcelableExtra(StringDecoder.decode(""));
		initViews();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Detached first, so the view never draws a recycled bitmap.
		imageView.setImageBitmap(null);
	
		if (bitmap != null && !bitmap.isRecycled()) {				
			bitmap.recycle();	
		}
		bitmap = null;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		loadImage();
		// Rebuilt on every resume. Message 1 saves the bitmap; message 2 shows the BitmapStore
		// image for imagePath again.
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					BitmapSaver.saveBitmap(getApplicationContext(), bitmap, SaveLocation.PICTURESAPPDIR,
							Bitmap.CompressFormat.JPEG, new SaveCallback() {
						@Override
						public void onError(Exception e) {
							// On a failed save the shown image is dropped and recycled, leaving
							// the view empty.
							if (bitmap != null && !bitmap.isRecycled()) {
								imageView.setImageBitmap(null);
								bitmap.recycle();		
								bitmap = null;
							}
						}

						@Override
						public void onSaved(String path, Uri imageUri) {
							savedPath = path;
							readyToExit = true;
							showSaveDialog();							
						}
					});
				}
				if (msg.what == 2) {
					imageView.setImageBitmap(BitmapStore.getBitmap(imagePath));
				}
			}
		};
	}

	/**
	 * Returns null here; the next button passes this value to the Intent as its target class.
	 */
	public Class getTargetActivity() {
		return null;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so a checked throwable leaves unwrapped; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
