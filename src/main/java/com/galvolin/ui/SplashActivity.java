package com.galvolin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.utils.GalvolinString;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity
{
  protected ImageView splashImage;
  /**
   * Used only if splash_duration cannot be parsed; startSplash overwrites it first.
   */
  protected long splashDuration = 2000L;
  protected String mainActivityName;
  protected List<String> splashPaths;
  protected RelativeLayout rootLayout;

  /**
   * Collects every GalvolinString field named splash_path_*, skipping null, empty, the literal
   * text "null" and initStrings' fallback "Unknown". The order follows getFields, which is not
   * guaranteed.
   */
  protected List<String> loadSplashPaths()
  {
    List<String> localArrayList = new ArrayList<String>();
    Field[] arrayOfField = GalvolinString.class.getFields();
    for (Field localField : arrayOfField)
    {
      if (localField.getName().startsWith("splash_path_"))
      {
        try
        {
          String str1 = (String)localField.get(localField.getName());
          // The literal "null" and "Unknown" are skipped too, since a missing resource can come
          // through as text.
          if ((str1 != null) && (!str1.equals("null")) && (!str1.equals("Unknown")) && (str1.length() > 0))
            localArrayList.add(str1);
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
          localIllegalArgumentException.printStackTrace();
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          localIllegalAccessException.printStackTrace();
        }
      }
    }
    return localArrayList;
  }

  protected Bitmap loadBitmap(String paramString)
  {
    AssetManager localAssetManager = getResources().getAssets();
    Bitmap localBitmap = null;
    try
    {
      InputStream localInputStream = localAssetManager.open(paramString);
      localBitmap = BitmapFactory.decodeStream(localInputStream);
      localInputStream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // Returns null when the asset cannot be opened.
    return localBitmap;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Both must run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    GalvolinRunConfig localGalvolinRunConfig = GalvolinRunConfig.initFromXML(this);
    int orientation = localGalvolinRunConfig.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    setRequestedOrientation(orientation);
    this.rootLayout = new RelativeLayout(this);
    setContentView(this.rootLayout);
    this.splashImage = new ImageView(this);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.splashImage.setLayoutParams(localLayoutParams);
    this.splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
    this.rootLayout.addView(this.splashImage);
    startSplash();
  }

  /**
   * paramInt1 indexes splashPaths and paramInt2 is the total count. The listener continues from
   * there when the fade ends.
   */
  protected void playSplashAnimation(ImageView paramImageView, int paramInt1, int paramInt2)
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F, 1.0F);
    localAlphaAnimation.setDuration(this.splashDuration);
    setSplashImage(paramImageView, this.splashPaths.get(paramInt1));
    paramImageView.startAnimation(localAlphaAnimation);
    localAlphaAnimation.setAnimationListener(new SplashAnimationListener(this, paramInt1, paramInt2, paramImageView));
  }

  protected void setSplashImage(ImageView paramImageView, String paramString)
  {
    try
    {
      // This sets the image on the field, not on paramImageView, so the argument is ignored.
      this.splashImage.setImageBitmap(loadBitmap(paramString));
      return;
    }
    catch (Exception localException)
    {
    }
  }

  protected void startMainActivity(String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setClassName(this, paramString);
    startActivity(localIntent);
    overridePendingTransition(0, 0);
    finish();
  }

  /**
   * Any failure after the strings are read, such as a non-numeric duration or no splash paths,
   * jumps straight to the main activity. Otherwise the splash just stays on screen.
   */
  protected void startSplash()
  {
    try
    {
      initStrings(this);
      this.mainActivityName = GalvolinString.main_activity;
      this.splashDuration = Long.parseLong(GalvolinString.splash_duration);
      this.splashPaths = loadSplashPaths();
      playSplashAnimation(this.splashImage, 0, this.splashPaths.size());
      return;
    }
    catch (Exception localException)
    {
      if ((this.mainActivityName != null) && (this.mainActivityName.length() > 0))
        startMainActivity(this.mainActivityName);
    }
  }

  // Fills every public GalvolinString field from the app's "tivic_" string resources
  public static void initStrings(Context paramContext)
  {
    Resources localResources = paramContext.getResources();
    Class localRClass;
    try
    {
      localRClass = Class.forName(paramContext.getPackageName() + ".R");
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new RuntimeException("GalvolinPlatform Init Failed : Cannot find R class of Context : " + paramContext.getPackageName());
    }
    Class[] arrayOfClass = localRClass.getClasses();
    Class localObject1 = null;
    for (int k = 0; k < arrayOfClass.length; k++)
    {
      Class localClass = arrayOfClass[k];
      // Nested R classes are named like pkg.R$string, so the part after '$' picks the string
      // resources.
      if (localClass.getName().split("\\$")[1].equals("string"))
      {
        localObject1 = localClass;
        break;
      }
    }
    Field[] arrayOfField = GalvolinString.class.getFields();
    int m = arrayOfField.length;
    for (int n = 0; n < m; n++)
    {
      Field localObject3 = arrayOfField[n];
      try
      {
        // If no R$string class exists, localObject1 is null here, and every field falls back to
        // "Unknown".
        localObject3.set(null, localResources.getString(localObject1.getField("tivic_" + localObject3.getName()).getInt(null)));
      }
      catch (Exception localException2)
      {
        try
        {
          localObject3.set(null, "Unknown");
        }
        catch (Exception localException3)
        {
        }
      }
    }
  }
}
