/*
 * Lets the user compose a greeting image and save it as a JPEG. The image is a background (one of
 * the bundled drawables, a gallery picture or a two-colour gradient), a movable text entity in
 * motionView holding the message from the "data" extra, and stickers added as StickerView children
 * of mainLayout. onCreate finds the views, fills the background and sticker lists, wires the
 * buttons, and adds the text entity half a second later. Text controls act on whichever TextEntity
 * motionView reports as selected, while sticker borders are tracked through selectedView and
 * cleared by clearStickerBorders. Saving hides selection borders, captures mainLayout's drawing
 * cache, writes it to disk, registers it with the media store and opens SaveActivity with the file
 * path.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;
import com.talrivo.effectmaster.happybirthdaystatusquotes.motionviews.widget.MotionView;
import com.talrivo.effectmaster.happybirthdaystatusquotes.other.ShapedDraweeView;
import com.talrivo.effectmaster.happybirthdaystatusquotes.other.ZoomTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.colindodd.gradientlayout.GradientLinearLayout;

import unnamed.ComponentInfo;
import unnamed.FontListAdapter;
import unnamed.FontProvider;
import unnamed.MotionEntity;
import unnamed.StickerView;
import unnamed.TextEditDialog;
import unnamed.TextEntity;
import unnamed.TextLayer;
import unnamed.TextStyle;

public class ActivityImageEdit extends AppCompatActivity implements  TextEditDialog.Listener, StickerView.Listener {

    /**
     * Hosts the text entities. The font-size, colour, font and edit buttons all read its selected
     * entity and call invalidate after a change so it redraws.
     */
    protected MotionView motionView;
    TextView titleView;
    ImageView backButton;
    ImageView saveButton;
    ImageView backgroundImage;
    RelativeLayout mainLayout;
    ShapedDraweeView shapedView;
    ImageView moveUpButton;
    String message;
    /**
     * Created empty in onCreate; nothing in this class adds to it.
     */
    ArrayList<View> entityViews;
    RelativeLayout bottomLayout;
    ImageView changeImageButton;
    ImageView changeColorButton;
    ImageView selectPicButton;
    ImageView stickerButton;
    ImageView moveDownButton;
    /**
     * Drawable ids for the built-in backgrounds. It is filled by populateBackgrounds and walked in
     * a cycle by changeImageButton using backgroundIndex.
     */
    ArrayList<Integer> backgroundImages;
    /**
     * Index into backgroundImages of the image shown. It starts at 0, the image loaded when the
     * listeners are set up.
     */
    int backgroundIndex = 0;
    /**
     * Shared index into colorPalette and gradientPalette. Because the change-colour click advances
     * before applying, the first click shows pair 1, and pair 0 appears only after wrapping.
     */
    int colorIndex = 0;
    GradientLinearLayout gradientLayout;
    ZoomTextView messageText;

    LinearLayout textLayout;

    ArrayList<Integer> stickerIds;
    StickerAdapter stickerAdapter;
    RelativeLayout stickerPanel;
    ImageView closeStickerButton;
    RecyclerView stickerRecycler;
    /**
     * The view that last took a sticker touch, set by onTouchDown and by onEntityAction for the
     * "gone" action. It is compared by reference to decide whether the borders must be cleared.
     */
    private View selectedView;

    /**
     * Request code for the gallery chooser. onActivityResult only acts on results carrying this
     * code.
     */
    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current background as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_REQUEST_CODE) {
                loadBackgroundFromIntent(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open sticker panel. A second press leaves the
        // screen.
        if (stickerPanel.getVisibility()==View.VISIBLE){
            stickerPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bday_edit);

        // Permits every operation on the main thread, so the disk writes made inside the save
        // click handler are not flagged by a thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        Intent intent = getIntent();
        message = intent.getStringExtra("data");
        fontProvider = new FontProvider(getResources());
        // Must run before setupClickListeners, whose first line loads backgroundImages.get(0).
        populateBackgrounds();

        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.img_Back);
        saveButton = (ImageView) findViewById(R.id.imgRight);
        mainLayout = (RelativeLayout) findViewById(R.id.llMainView);
        backgroundImage = (ImageView) findViewById(R.id.imgBG);
        messageText = (ZoomTextView) findViewById(R.id.txtMessage);
        shapedView = (ShapedDraweeView) findViewById(R.id.shapedDraweeView);
        moveUpButton = (ImageView) findViewById(R.id.imgBottomUp);
        bottomLayout = (RelativeLayout) findViewById(R.id.llBottomView);
        moveDownButton = (ImageView) findViewById(R.id.imgDown);
        changeImageButton = (ImageView) findViewById(R.id.imgChangeBGImage);
        changeColorButton = (ImageView) findViewById(R.id.imgChangeBGColor);
        selectPicButton = (ImageView) findViewById(R.id.imgSelectPic);
        stickerButton = (ImageView) findViewById(R.id.imgSticker);
        gradientLayout = (GradientLinearLayout) findViewById(R.id.gradientBG);

        motionView = (MotionView) findViewById(R.id.main_motion_view);
        motionView.setMotionViewCallback(motionCallback);
        stickerPanel = (RelativeLayout) findViewById(R.id.rlStickerView);
        closeStickerButton = (ImageView) findViewById(R.id.imgBackSticker);
        stickerRecycler = (RecyclerView) findViewById(R.id.rlStickers);
        // The three-column grid manager is set before populateStickers attaches the adapter to
        // this list.
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        textLayout = (LinearLayout) findViewById(R.id.llTextView);

        entityViews = new ArrayList<>();

        setupClickListeners();
        populateStickers();
        setupTextControls();

        Handler handler = new Handler();
        // The delay gives motionView time to be laid out, so addDefaultText passes a real width
        // and height to the new TextEntity rather than the zero size a view has before its first
        // layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addDefaultText();
            }
        }, 500);
    }

    /**
     * Builds the style for the initial message: black text, size 0.075 and the provider's default
     * font. The text is the "data" extra, which is null when the intent carries none.
     */
    private TextLayer createDefaultTextLayer() {
        TextLayer textLayer = new TextLayer();
        final TextStyle textStyle = new TextStyle();
        textStyle.setColor(Color.BLACK);
        textStyle.setSize(0.075f);
        textStyle.setFontName(fontProvider.getDefaultFontName());
        textLayer.setStyle(textStyle);
        textLayer.setText(message);

        return textLayer;
    }

    private void refreshSelectionState() {
        if (selectedView instanceof StickerView) {
            ((StickerView) selectedView).getColorType().equals("white");
        }

    }

    /**
     * Uses the system display density and ignores the context. For example, 140 dp at density
     * 2.625 gives 367.5, which the int cast truncates to 367 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Records the saved file's path and JPEG type in the external images table so gallery apps can
     * list it.
     */
    private void addImageToMediaStore(String filename) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Called from the sticker grid with the tapped position, which indexes stickerIds. The panel
     * is closed first, and the sticker is added as a direct child of mainLayout, where
     * clearStickerBorders looks for it. Its border starts visible, so the new sticker appears
     * selected. Registering this activity as listener routes its touches to onTouchDown and
     * onTouchUp.
     */
    private void addSticker(int position) {
        stickerPanel.setVisibility(View.GONE);

        Integer stickerId = stickerIds.get(position);

        ComponentInfo componentInfo = new ComponentInfo();
        // Centres a 140 dp square: the left edge is half the width minus 70 dp. For example, a
        // width of 1080 px at density 3 gives 540 - 210 = 330 px, with a side of 420 px. The
        // division is an integer one.
        componentInfo.setX(mainLayout.getWidth() / 2 - dpToPx(getApplicationContext(), 70));
        componentInfo.setY(mainLayout.getHeight() / 2 - dpToPx(getApplicationContext(), 70));
        // The side is 140 dp, matching the 70 dp half-side subtracted from the centre for both
        // coordinates.
        componentInfo.setWidth(dpToPx(getApplicationContext(), 140));
        componentInfo.setHeight(dpToPx(getApplicationContext(), 140));
        componentInfo.setRotation(0f);
        componentInfo.setResId(stickerId);
        componentInfo.setColorType("white");
        componentInfo.setType("STICKER");

        StickerView stickerView = new StickerView(getApplicationContext());
        stickerView.setComponentInfo(componentInfo);

        mainLayout.addView(stickerView);
        stickerView.setListener(this);
        stickerView.setBorderVisibility(true);

    }

    /**
     * Switches the display from gradient mode to image mode and has Glide load the content address
     * returned by the chooser.
     */
    private void loadBackgroundFromIntent(final Intent intent) {
        backgroundImage.setVisibility(View.VISIBLE);
        gradientLayout.setVisibility(View.GONE);
        Glide.with(getApplicationContext()).load(intent.getData()).into(backgroundImage);
    }

    private String getSaveDirectory() {
        // Without mounted external storage the folder goes under the app's internal files dir;
        // otherwise under Pictures. Both end in BirthdayWishes.
        return (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getFilesDir() : Environment.getExternalStorageDirectory() + File.separator + "Pictures") + File.separator + "BirthdayWishes";
    }

    /**
     * Opens a chooser for any app that returns an image. The choice comes back through
     * onActivityResult with PICK_REQUEST_CODE.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_REQUEST_CODE);
    }

    /**
     * Created in onCreate before any text entity exists. It supplies the default font, the font
     * list for the picker and the fonts used when a TextEntity is built.
     */
    private FontProvider fontProvider;

    /**
     * Wires the five text-control buttons inside textLayout, which motionCallback shows only while
     * a text entity is selected.
     */
    private void setupTextControls() {
        findViewById(R.id.text_entity_font_size_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                increaseTextSize();
            }
        });

        findViewById(R.id.text_entity_font_size_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                decreaseTextSize();
            }
        });

        findViewById(R.id.text_entity_color_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                pickTextColor();
            }
        });

        findViewById(R.id.text_entity_font_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                pickTextFont();
            }
        });

        findViewById(R.id.text_entity_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                editTextEntity();
            }
        });
    }

    /**
     * Each tap passes a step of 0.005 × 1.6 = 0.008 to increaseSize; from the default 0.075, one
     * tap asks for 0.083. refresh rebuilds the entity before invalidate redraws motionView.
     */
    private void increaseTextSize() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.getTextLayer().getStyle().increaseSize(0.005f * 1.6f);
            textEntity.refresh();
            motionView.invalidate();
        }
    }

    /**
     * Mirror of increaseTextSize, with the same 0.008 step. Nothing happens when no text entity is
     * selected.
     */
    private void decreaseTextSize() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.getTextLayer().getStyle().decreaseSize(0.005f * 1.6f);
            textEntity.refresh();
            motionView.invalidate();
        }
    }

    private void pickTextColor() {
        final TextEntity textEntity = getSelectedTextEntity();
        if (textEntity == null) {
            return;
        }
        textEntity.getTextLayer().getStyle().prepareColorPicker();

        // The wheel starts at the theme's primary colour, not at the text's current colour.
        ColorPickerDialogBuilder.with(this)
                .setTitle(R.string.select_color)
                .initialColor(getResources().getColor(R.color.colorPrimary))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
                        // The selection is read again when OK is pressed, so the colour goes to
                        // whatever text entity is selected at that moment, or nowhere if none is.
                        TextEntity textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            textEntity.getTextLayer().getStyle().setColor(color);
                            textEntity.refresh();
                            motionView.invalidate();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; the text colour is left as it was.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .build()
                .show();
    }

    private void pickTextFont() {
        // The same list is given to the adapter and read in the click handler, so the clicked row
        // index i maps straight to a font name.
        final List<String> fontNames = fontProvider.getFontNames();

        new AlertDialog.Builder(this)
                .setTitle(R.string.select_font)
                .setAdapter(new FontListAdapter(this, fontNames, fontProvider), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TextEntity textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            textEntity.getTextLayer().getStyle().setFontName(fontNames.get(i));
                            textEntity.refresh();
                            motionView.invalidate();
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the edit dialog preset with the selected entity's text. This activity implements
     * TextEditDialog.Listener, and its onTextChanged applies the edited text. It does nothing when
     * no text entity is selected.
     */
    private void editTextEntity() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            TextLayer textLayer = textEntity.getTextLayer();
            TextEditDialog.newInstance(textLayer.getText()).show(getFragmentManager(), TextEditDialog.class.getName());
        }
    }

    /**
     * Returns null when motionView is not yet set, when nothing is selected, or when the selection
     * is not a TextEntity. Every text control relies on that null to do nothing.
     */
    private TextEntity getSelectedTextEntity() {
        if (motionView != null && motionView.getSelectedEntity() instanceof TextEntity) {
            return (TextEntity) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    @Override
    public void onEntityAction(View view, String type) {
        // The "gone" action only records the view as selectedView; any other action goes to
        // refreshSelectionState.
        if (type.equals("gone")) {
            if (view != selectedView) {
                selectedView = view;
            }
        } else {
            refreshSelectionState();
        }
    }

    @Override
    public void onTextChanged(String text) {
        // Applies to the entity selected when the text arrives. Refresh and redraw are skipped
        // when the text is unchanged.
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            TextLayer textLayer = textEntity.getTextLayer();
            if (!text.equals(textLayer.getText())) {
                textLayer.setText(text);
                textEntity.refresh();
                motionView.invalidate();
            }
        }
    }

    /**
     * Public, but it depends on onCreate having filled backgroundImages and found every view it
     * touches. It also shows the first built-in background.
     */
    public void setupClickListeners() {

        Glide.with(getApplicationContext()).load(backgroundImages.get(backgroundIndex)).into(backgroundImage);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The up and down buttons swap visibility, so only one of moveUpButton and bottomLayout is
        // shown at a time.
        moveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveUpButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });

        moveDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveUpButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundImage.setVisibility(View.VISIBLE);
                gradientLayout.setVisibility(View.GONE);
                // Cycles through the 12 backgrounds: from index 11 it wraps to 0, otherwise it
                // steps forward by one.
                if (backgroundIndex == backgroundImages.size() - 1) {
                    backgroundIndex = 0;
                    Glide.with(getApplicationContext()).load(backgroundImages.get(backgroundIndex)).into(backgroundImage);
                } else {
                    backgroundIndex++;
                    Glide.with(getApplicationContext()).load(backgroundImages.get(backgroundIndex)).into(backgroundImage);
                }
            }
        });

        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundImage.setVisibility(View.GONE);
                gradientLayout.setVisibility(View.VISIBLE);
                // Both palettes hold 21 entries, so one index pairs a start colour with an end
                // colour. At index 20 the next click wraps to pair 0.
                if (colorIndex == gradientPalette.length - 1) {
                    colorIndex = 0;
                    // Removes any child views from the gradient layout before the new colour pair
                    // is set.
                    gradientLayout.removeAllViews();
                    gradientLayout.setStartColor(Color.parseColor(colorPalette[colorIndex])).setEndColor(Color.parseColor(gradientPalette[colorIndex]));
                } else {
                    colorIndex++;
                    gradientLayout.removeAllViews();
                    gradientLayout.setStartColor(Color.parseColor(colorPalette[colorIndex])).setEndColor(Color.parseColor(gradientPalette[colorIndex]));

                }
            }
        });

        selectPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Select Image", "Remove Image", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityImageEdit.this);
                builder.setTitle("Background Image");
                builder.setItems(items, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Select Image")) {
                            pickImageFromGallery();
                        } else if (items[item].equals("Remove Image")) {
                            // "Remove Image" does not clear the picture. It advances to the next
                            // built-in background through the change-image click, which also
                            // returns from gradient mode to image mode.
                            changeImageButton.performClick();
                        } else if (items[item].equals("Cancel")) {

                        }
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all sticker borders before the picker opens, so only the sticker added
                // next shows its border.
                clearStickerBorders();

                stickerPanel.setVisibility(View.VISIBLE);
            }
        });

        closeStickerButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                stickerPanel.setVisibility(View.GONE);
            }
        });

        // Returning true consumes every touch on the bare background. Tapping empty space
        // therefore hides all sticker borders.
        backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerBorders();

                return true;
            }
        });

        gradientLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerBorders();



                return true;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("CALL","111");

                String pattern;
                String filename;
                String directory;
                try {
                    // The entity selection and sticker borders are removed first so they are not
                    // drawn into the captured bitmap.
                    motionView.unselectEntity();
                    clearStickerBorders();

                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // The bitmap is the layout's drawing cache, so it holds exactly what
                    // mainLayout currently shows, at its on-screen size.
                    Bitmap b = mainLayout.getDrawingCache();

                    pattern = "yyyyMMdd";
                    String date = new SimpleDateFormat(pattern).format(new Date());
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // The name is the yyyyMMdd date followed by the epoch milliseconds, so two
                    // saves made even a millisecond apart get different names.
                    filename = date + timestamp + ".jpg";
                    directory = getSaveDirectory();

                    File myDir = new File(directory);

                    // mkdirs creates any missing parent folders as well. Its result is not
                    // checked, so a failure shows up later when the file is opened.
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    // creating the file
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Encodes at JPEG quality 100 into memory, and the whole byte array is
                        // written to the file in one call.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        File f = new File(myDir.getAbsolutePath() + File.separator + filename);
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        try {
                            fo.write(bytes.toByteArray());
                            fo.flush();
                        } finally {
                            // The stream is closed in a finally block, so it is released even when
                            // the write throws; the exception still reaches the catch below.
                            fo.close();
                        }
                        String imagePath = myDir.getAbsolutePath() + File.separator + filename;
                        Log.e("CALL","2222");

                        addImageToMediaStore(imagePath);
                        // The cache is turned off again after the write, or after a failed save, so
                        // the next save captures a fresh bitmap.
                        mainLayout.setDrawingCacheEnabled(false);
                        // Besides the media-store insert, a scanner broadcast for the file's
                        // address asks the scanner to index it.
                        ActivityImageEdit.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(f)));
                        // The next screen receives the absolute path of the saved file in the
                        // "imagePath" extra.
                        Intent saveIntent = new Intent(getApplicationContext(), SaveActivity.class);
                        saveIntent.putExtra("imagePath",imagePath);
                        startActivity(saveIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mainLayout.setDrawingCacheEnabled(false);
                        Toast.makeText(ActivityImageEdit.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainLayout.setDrawingCacheEnabled(false);
                    Toast.makeText(ActivityImageEdit.this, "Image not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the text controls only while a TextEntity is selected, and hides them for any other
     * selection.
     */
    private final MotionView.MotionViewCallback motionCallback = new MotionView.MotionViewCallback() {
        @Override
        public void onEntitySelected(MotionEntity entity) {
            if (entity instanceof TextEntity) {
                textLayout.setVisibility(View.VISIBLE);
            } else {
                textLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEntityDoubleTap(MotionEntity entity) {
            // A double tap opens the edit dialog only when the selected entity is a TextEntity;
            // editTextEntity ignores other entities.
            editTextEntity();
        }
    };

    /**
     * Twelve bundled backgrounds, in the order the change-image button walks through them.
     */
    public void populateBackgrounds() {
        backgroundImages = new ArrayList<>();
        backgroundImages.add(R.drawable.bg1);
        backgroundImages.add(R.drawable.bg2);
        backgroundImages.add(R.drawable.bg3);
        backgroundImages.add(R.drawable.bg4);
        backgroundImages.add(R.drawable.bg5);
        backgroundImages.add(R.drawable.bg6);
        backgroundImages.add(R.drawable.bg7);
        backgroundImages.add(R.drawable.bg8);
        backgroundImages.add(R.drawable.bg9);
        backgroundImages.add(R.drawable.bg10);
        backgroundImages.add(R.drawable.bg11);
        backgroundImages.add(R.drawable.bg12);
    }

    /**
     * Start colours of the gradient, paired by index with gradientPalette.
     */
    String[] colorPalette = {"#FFE67C", "#DF678C", "#F96167", "#FF512F", "#005AA7", "#DA4453", "#e1eec3", "#ff9966",
            "#642B73", "#3A1C71", "#2C3E50", "#BA5370", "#ED4264", "#2c3e50", "#1D2B64", "#F09819", "#FBD3E9", "#c2e59c", "#cc2b5e", "#00d2ff", "#833ab4"};

    /**
     * End colours of the gradient; it has the same 21 entries as colorPalette.
     */
    String[] gradientPalette = {"#295F2D", "#3D155f", "#FCE77D", "#DD2476", "#FFFDE4", "#89216B",
            "#f05053", "#ff5e62", "#C6426E", "#D76D77", "#4CA1AF", "#F4E2D8", "#FFEDBC", "#3498db", "#F8CDDA", "#EDDE5D", "#BB377D",
            "#64b3f4", "#753a88", "#3a7bd5", "#fcb045"};

    /**
     * Adds the message as a text entity sized from motionView's current width and height. It then
     * halves the position's y, moving the entity up; for example, a y of 800 becomes 400. The edit
     * dialog opens only if motionView now reports this entity as selected.
     */
    protected void addDefaultText() {
        TextEntity entity = new TextEntity(createDefaultTextLayer(), motionView.getWidth(), motionView.getHeight(), fontProvider);
        motionView.addEntity(entity);
        final PointF center = entity.getPosition();
        center.y *= 0.5f;

        entity.setPosition(center);

        motionView.invalidate();

        editTextEntity();
    }


    /**
     * Loads 73 sticker ids into a list whose positions match the grid cells. A tapped position is
     * passed straight to addSticker, which reads the same list.
     */
    public void populateStickers() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_5);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_7);
        stickerIds.add(R.drawable.sticker_8);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_16);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_19);
        stickerIds.add(R.drawable.sticker_20);
        stickerIds.add(R.drawable.sticker_21);
        stickerIds.add(R.drawable.sticker_22);
        stickerIds.add(R.drawable.sticker_23);
        stickerIds.add(R.drawable.sticker_24);
        stickerIds.add(R.drawable.sticker_25);
        stickerIds.add(R.drawable.sticker_26);
        stickerIds.add(R.drawable.sticker_27);
        stickerIds.add(R.drawable.sticker_28);
        stickerIds.add(R.drawable.sticker_29);
        stickerIds.add(R.drawable.sticker_30);
        stickerIds.add(R.drawable.sticker_31);
        stickerIds.add(R.drawable.sticker_32);
        stickerIds.add(R.drawable.sticker_33);
        stickerIds.add(R.drawable.sticker_34);
        stickerIds.add(R.drawable.sticker_35);
        stickerIds.add(R.drawable.sticker_36);
        stickerIds.add(R.drawable.sticker_37);
        stickerIds.add(R.drawable.sticker_38);
        stickerIds.add(R.drawable.sticker_39);
        stickerIds.add(R.drawable.sticker_40);
        stickerIds.add(R.drawable.sticker_41);
        stickerIds.add(R.drawable.sticker_42);
        stickerIds.add(R.drawable.sticker_43);
        stickerIds.add(R.drawable.sticker_44);
        stickerIds.add(R.drawable.sticker_45);
        stickerIds.add(R.drawable.sticker_46);
        stickerIds.add(R.drawable.sticker_47);
        stickerIds.add(R.drawable.sticker_48);
        stickerIds.add(R.drawable.sticker_49);
        stickerIds.add(R.drawable.sticker_50);
        stickerIds.add(R.drawable.sticker_51);
        stickerIds.add(R.drawable.sticker_52);
        stickerIds.add(R.drawable.sticker_53);
        stickerIds.add(R.drawable.sticker_54);
        stickerIds.add(R.drawable.sticker_55);
        stickerIds.add(R.drawable.sticker_56);
        stickerIds.add(R.drawable.sticker_57);
        stickerIds.add(R.drawable.sticker_58);
        stickerIds.add(R.drawable.sticker_59);
        stickerIds.add(R.drawable.sticker_60);
        stickerIds.add(R.drawable.sticker_61);
        stickerIds.add(R.drawable.sticker_62);
        stickerIds.add(R.drawable.sticker_63);
        stickerIds.add(R.drawable.sticker_64);
        stickerIds.add(R.drawable.sticker_65);
        stickerIds.add(R.drawable.sticker_66);
        stickerIds.add(R.drawable.sticker_67);
        stickerIds.add(R.drawable.sticker_68);
        stickerIds.add(R.drawable.sticker_69);
        stickerIds.add(R.drawable.sticker_70);
        stickerIds.add(R.drawable.sticker_71);
        stickerIds.add(R.drawable.sticker_72);
        stickerIds.add(R.drawable.sticker_73);

        // The adapter gets the same list that addSticker indexes, so grid positions and list
        // indices stay aligned.
        stickerAdapter = new StickerAdapter(stickerIds, this);
        stickerRecycler.setAdapter(stickerAdapter);

        stickerAdapter.setListener(new StickerAdapter.OnStickerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addSticker(position);
            }
        });
    }


    /**
     * Touching a different sticker hides every border before selectedView switches to it. Touching
     * the one already selected keeps its border.
     */
    @Override
    public void onTouchDown(View view) {
        if (view != selectedView) {
            clearStickerBorders();
            selectedView = view;
        }
    }

    @Override
    public void onTouchUp(View view) {
        refreshSelectionState();
    }

    @Override
    public void onSelectionCleared() {
    }

    /**
     * Only direct children of mainLayout that are StickerView are checked, and that is where
     * addSticker puts every sticker. Text entities inside motionView are left alone.
     */
    public void clearStickerBorders() {
        int count = mainLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mainLayout.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }
}
