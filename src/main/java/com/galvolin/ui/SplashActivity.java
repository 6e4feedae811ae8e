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
    List<String> paths = new ArrayList<String>();
    Field[] fields = GalvolinString.class.getFields();
    for (Field field : fields)
    {
      if (field.getName().startsWith("splash_path_"))
      {
        try
        {
          String path = (String)field.get(field.getName());
          // The literal "null" and "Unknown" are skipped too, since a missing resource can come
          // through as text.
          if ((path != null) && (!path.equals("null")) && (!path.equals("Unknown")) && (path.length() > 0))
            paths.add(path);
        }
        catch (IllegalArgumentException e)
        {
          e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
      }
    }
    return paths;
  }

  protected Bitmap loadBitmap(String path)
  {
    AssetManager assets = getResources().getAssets();
    Bitmap bitmap = null;
    try
    {
      InputStream in = assets.open(path);
      bitmap = BitmapFactory.decodeStream(in);
      in.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Returns null when the asset cannot be opened.
    return bitmap;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Both must run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    GalvolinRunConfig config = GalvolinRunConfig.initFromXML(this);
    int orientation = config.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    setRequestedOrientation(orientation);
    this.rootLayout = new RelativeLayout(this);
    setContentView(this.rootLayout);
    this.splashImage = new ImageView(this);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.splashImage.setLayoutParams(layoutParams);
    this.splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
    this.rootLayout.addView(this.splashImage);
    startSplash();
  }

  /**
   * index picks the path in splashPaths and count is their number. The listener continues from
   * there when the fade ends.
   */
  protected void playSplashAnimation(ImageView imageView, int index, int count)
  {
    AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
    animation.setDuration(this.splashDuration);
    setSplashImage(imageView, this.splashPaths.get(index));
    imageView.startAnimation(animation);
    animation.setAnimationListener(new SplashAnimationListener(this, index, count, imageView));
  }

  protected void setSplashImage(ImageView imageView, String path)
  {
    try
    {
      // This sets the image on the field, not on imageView, so the argument is ignored.
      this.splashImage.setImageBitmap(loadBitmap(path));
      return;
    }
    catch (Exception e)
    {
    }
  }

  protected void startMainActivity(String className)
  {
    Intent intent = new Intent();
    intent.setClassName(this, className);
    startActivity(intent);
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
    catch (Exception e)
    {
      if ((this.mainActivityName != null) && (this.mainActivityName.length() > 0))
        startMainActivity(this.mainActivityName);
    }
  }

  // Fills every public GalvolinString field from the app's "tivic_" string resources
  public static void initStrings(Context context)
  {
    Resources resources = context.getResources();
    Class<?> rClass;
    try
    {
      rClass = Class.forName(context.getPackageName() + ".R");
    }
    catch (ClassNotFoundException e)
    {
      throw new RuntimeException("GalvolinPlatform Init Failed : Cannot find R class of Context : " + context.getPackageName());
    }
    Class<?>[] classes = rClass.getClasses();
    Class<?> stringClass = null;
    for (int k = 0; k < classes.length; k++)
    {
      Class<?> nestedClass = classes[k];
      // Nested R classes are named like pkg.R$string, so the part after '$' picks the string
      // resources.
      if (nestedClass.getName().split("\\$")[1].equals("string"))
      {
        stringClass = nestedClass;
        break;
      }
    }
    Field[] fields = GalvolinString.class.getFields();
    int count = fields.length;
    for (int i = 0; i < count; i++)
    {
      Field field = fields[i];
      try
      {
        // If no R$string class exists, stringClass is null here, and every field falls back to
        // "Unknown".
        field.set(null, resources.getString(stringClass.getField("tivic_" + field.getName()).getInt(null)));
      }
      catch (Exception e)
      {
        try
        {
          field.set(null, "Unknown");
        }
        catch (Exception ignored)
        {
        }
      }
    }
  }
}
