/*
 * Hosts an image editor screen that loads a background from the launching intent and from a
 * pending URL through Picasso. Users can draw, erase, and add text, emoji, stickers, and camera or
 * gallery images through a PhotoEditor built over the editor view. The result can then be saved,
 * shared or set as wallpaper. Save, close, share and set-wallpaper clicks each re-read
 * connectivity first; when offline they start a short countdown that ends in a check-internet
 * dialog. A successful save stores the output file's URI in imageUri, which sharing and the
 * wallpaper popup require. A wallpaper choice writes a target code into wallpaperTarget, and
 * setWallpaper reads it either at once or after the storage permission answer.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.fragments.ImgEstFragment;
import garterex.wallpaper.vikkynsnorthdev.BaseActivity;
import tools.ToolType;
import tools.ToolsAdapter;
import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;

/**
 * Implements listeners for touch, editor events, clicks, the brush, emoji and sticker sheets, the
 * tool list and connectivity changes, so every callback below is dispatched to this one activity.
 */
public class EditImageActivity2 extends BaseActivity
        implements View.OnTouchListener, OnPhotoEditorListener,
        View.OnClickListener, BrushSheetFragment.BrushListener,
        EmojiSheetFragment.EmojiListener,
        StickerSheetFragment.StickerListener,
        ToolsAdapter.ToolListener,
        ConnectivityReceiver.ConnectivityListener {

    // Tag para logs e identificação

    private static final String TAG = "EditImageActivity2";
    /**
     * Target of the next setWallpaper call: "1" uses the home screen flag, "2" the lock screen
     * flag, "3" both, and empty means none chosen; setWallpaper resets it to empty after success
     * and after failure.
     */
    private java.lang.String wallpaperTarget;
    /**
     * Assigned only in the save success callback, so it stays null until a save completes;
     * shareImage and showWallpaperPopup stop with a message while it is null.
     */
    Uri imageUri;
    //************************************ Botoees Conectividade ****************************************************
    boolean hasInternet = false; //Variável para armazenar o status da conexão com a internet
    /**
     * The countdown's onFinish sets this to "*", and the click handlers start a new countdown only
     * while it is empty; refreshInternetStatus clears it again on every check.
     */
    String internetState = "";
    /**
     * Written by onTick as whole seconds rounded up and set to zero in onFinish.
     */
    private long remainingSeconds;
    /**
     * The latest countdown started by startConnectionCountdown; cancelCountdown stops it when a
     * tick finds the connection back.
     */
    CountDownTimer countDownTimer;
    /**
     * Check-internet dialog built in the countdown's onFinish; it stays null until the first
     * countdown has finished.
     */
    AlertDialog dialog;
    //************************************ Botoees Custom Popup ****************************************************
    PopupWindow popupWindow;
    /**
     * The clicked set-wallpaper icon, stored before showWallpaperPopup so the popup has a view to
     * be shown against.
     */
    View anchorView;
    private androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
    //************************************ Botoees Mensagem Custom****************************************************
    LinearLayout toastContainer;
    //************************************ Botoees Editar imagem****************************************************
    private final static int CAMERA_REQUEST = 52;
    private final static int PICK_REQUEST = 53;
    /**
     * Public and static, so it is reachable without an instance; onCreate fills it from resources
     * before attaching the tools adapter.
     */
    public static java.lang.String eraserLabel;
    private boolean isBusy = false;
    /**
     * The last gallery pick after scaling so its longer side is 300 pixels; replaced on each pick.
     */
    public android.graphics.Bitmap selectedBitmap;

    /**
     * Holds the banner; loadAdBanner clears it before adding a new AdView, so only one banner
     * remains.
     */
    private android.widget.FrameLayout adContainer;
    private AdView adView;
    /**
     * Shown during the one-second delays before brush, emoji and save actions.
     */
    private android.widget.ProgressBar progressBar;
    private android.widget.Button homeScreenButton;
    private android.widget.Button lockScreenButton;
    private android.widget.Button bothScreensButton;
    //************************************ Botoees Metodos abstratos****************************************************
    /**
     * Fecha o diálogo de verificação de internet quando a conexão volta.
     *
     * @param isConnected Se é true, significa que o dispositivo está conectado
     * à Internet.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {
        // Only a regained connection is acted on; losing the connection leaves the screen as it
        // is.
        if (isConnected) {dialog.dismiss();}
    }
//************************************ Metodos de sobreescrita****************************************************

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Verifica se a resposta pertence à solicitação de permissões
        if (requestCode == 1) {
            // Request code 1 comes from requestStoragePermissions. Only the first result, write
            // storage, is checked, and a grant runs setWallpaper with the target chosen before the
            // request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper();
            }
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted, String permission) {
        // Overrides an inherited permission hook; a grant starts saveImage.
        if (isGranted) {
            saveImage();
        }
    }

    /**
     * drawMatrix is applied to the image after every touch event. savedMatrix snapshots it when a
     * gesture starts, so each move applies the whole offset or scale from that snapshot instead of
     * compounding it event by event.
     */
    android.graphics.Matrix drawMatrix = new android.graphics.Matrix(); //Matriz em que desenhamos
    android.graphics.Matrix savedMatrix = new android.graphics.Matrix(); //Matriz que armazenamos

    /**
     * Gesture states kept in touchMode: no gesture, one-finger drag, or two-finger zoom.
     */
    private static final int NONE = 0; //Estados
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    int touchMode = NONE;

    /**
     * startPoint is the first finger's position at ACTION_DOWN; midPoint is the center between two
     * fingers when a pinch starts and serves as the scale pivot.
     */
    android.graphics.PointF startPoint = new android.graphics.PointF(); //Pontos de análise
    android.graphics.PointF midPoint = new android.graphics.PointF(); //Ponto médio
    /**
     * Finger spacing when the pinch started; each move scales by newDist / oldDist.
     */
    float oldDist = 1f;

    /**
     * Pans and pinch-zooms the touched view through its image matrix; the view must be an
     * ImageView or the cast throws.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        //Trata os eventos de toque
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:   //Primeiro dedo abaixo
                savedMatrix.set(drawMatrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                Log.d(TAG, "mode=DRAG" );
                touchMode = DRAG;
                break;
            // Lifting any finger ends the gesture; when one of two fingers lifts, the other does
            // not return to dragging until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP: //Primeiro dedo acima (único ou o último)
            case MotionEvent.ACTION_POINTER_UP: // Dedo secundário acima
                touchMode = NONE;
                Log.d(TAG, "mode=NONE" );
                break;
                case MotionEvent.ACTION_POINTER_DOWN:   //  Dedo secundário abaixo
                oldDist = calculateSpacing(motionEvent);
                Log.d(TAG, "oldDist=" + oldDist);
                // A pinch begins only when the fingers are more than 5 pixels apart, which also
                // keeps oldDist away from zero for the later division.
                if (oldDist > 5f) {
                    savedMatrix.set(drawMatrix);
                    calculateMidPoint(midPoint, motionEvent);
                    touchMode = ZOOM;
                    Log.d(TAG, "mode=ZOOM" );
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {    //Movimento de rolagem
                    // Restarting from savedMatrix makes the translation the total offset from
                    // startPoint; a finger moved from (100,100) to (130,90) translates by
                    // (30,-10).
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postTranslate(motionEvent.getX() - startPoint.x,
                            motionEvent.getY() - startPoint.y);
                } else if (touchMode == ZOOM) { //Seção de alteração
                    float newDist = calculateSpacing(motionEvent);
                    Log.d(TAG, "newDist=" + newDist);
                    if (newDist > 5f) { //Zoom Somente quando a distância inicial é grande o suficiente
                        drawMatrix.set(savedMatrix);
                        // With oldDist 200 and newDist 300 the scale is 1.5, applied around
                        // midPoint.
                        scale = newDist / oldDist;  //Fator de escala da matriz
                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;

        }

        // Applied after every event, including DOWN and UP; returning true keeps this listener
        // receiving the rest of the gesture.
        imageView.setImageMatrix(drawMatrix);
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1, so the event must carry at least two
     * pointers; a gap of 30 by 40 gives 50.
     */
    private float calculateSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1); //Métodos para calcular o espaçamento em um eixo
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Averages the two pointer positions; fingers at (100,200) and (300,400) give (200,300).
     */
    private void calculateMidPoint(PointF point, MotionEvent motionEvent) {
        float x = motionEvent.getX(0) + motionEvent.getX(1); //Métodos para calcular o ponte médio entre os dois eixos
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Editor event callbacks this screen does not react to; the listener interface requires them.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    /**
     * Dispatches clicks from the toolbar icons wired in initViews by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.imgUndo: {
                // Undo and redo are passed straight to the editor.
                photoEditor.undo();
                break;
            }
            case R.id.imgRedo:
                photoEditor.redo();
                break;
            case R.id.imgCamera:
                // Without an output URI, the camera result arrives as a small bitmap in the data
                // extras, which onActivityResult reads under CAMERA_REQUEST.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST);
                break;
            case R.id.imgGallery:
                // Lets the user pick any image type through a chooser; the result returns under
                // PICK_REQUEST.
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.selectimage)), PICK_REQUEST);
                break;
                case R.id.imgSave:
            // Save, close, share and set-wallpaper all check connectivity first. When offline,
            // they start the countdown that ends in the check-internet dialog.
            refreshInternetStatus();
            if (hasInternet) {saveImage();}
                else if (TextUtils.isEmpty(internetState)) {
                startConnectionCountdown();
            }
            break;
                case R.id.imgClose:
            refreshInternetStatus();
            if (hasInternet) {onBackPressed();}
                else if (TextUtils.isEmpty(internetState)) {
                startConnectionCountdown();
            }
            break;
                case R.id.imgShare:
            refreshInternetStatus();
            if (hasInternet) {shareImage();}
                else if (TextUtils.isEmpty(internetState)) {
                startConnectionCountdown();
            }
            break;
                case R.id.imgSet:
            refreshInternetStatus();
            if (hasInternet) {
                // Stored before showing the popup, which is shown against this view.
                anchorView = view;
                showWallpaperPopup();
            }
                else if (TextUtils.isEmpty(internetState)) {
                    startConnectionCountdown();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    // Scaled so its longer side is 300 pixels, then added as an overlay image on
                    // top of the background.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Bitmap scale = scaleBitmap(photo, 300);
                    photoEditor.addImage(scale);
                    break;
                case PICK_REQUEST:
                    Uri uri = data.getData();
                    // Try-with-resources closes the stream whether decoding succeeds or the
                    // IOException below is thrown.
                    try (InputStream stream = getContentResolver().openInputStream(uri)) {
                        selectedBitmap = BitmapFactory.decodeStream(stream);
                        // A file that is not an image decodes to null.
                        if (selectedBitmap == null) {
                            throw new IOException("Not an image: " + uri);
                        }
                        selectedBitmap = scaleBitmap(selectedBitmap, 300);

                        photoEditor.addImage(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Covers both a URI that cannot be opened and a file that is not an image,
                        // showing the same message.
                        showInfoMessage(getString(R.string.sem_imagem));
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the aspect ratio while making the longer side equal to maxWidth, so small images are
     * enlarged too. A 1200x800 image has ratio 1.5 and becomes 300x200. A 800x1200 image has ratio
     * about 0.667 and becomes 200x300. A square takes the else branch and becomes 300x300.
     */
    public Bitmap scaleBitmap(Bitmap bm, int maxWidth) {
        // calculating the scale
        float widthScale = (float) bm.getWidth() / bm.getHeight();
        int newWidth, newHeight;
        if (widthScale > 1) {
            newWidth = (int) (maxWidth);
            newHeight = (int) (maxWidth / widthScale);
        } else {
            newHeight = (int) (maxWidth);
            newWidth = (int) (maxWidth * widthScale);
        }
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // Emoji and stickers become editor views, and the tool label follows the last addition.
        photoEditor.addEmoji(emoji);
        currentToolText.setText(R.string.label_emoji);
    }

    @Override
    public void onStickerSelected(android.graphics.Bitmap bmOut) {
        // The sticker bitmap is added as an image view, like camera and gallery images.
        photoEditor.addImage(bmOut);
        currentToolText.setText(R.string.label_sticker);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onToolSelected(ToolType toolType) {
        // Brush and emoji wait one second behind the progress bar before opening their sheets.
        // Text opens a dialog, eraser switches mode at once, and sticker opens its sheet right
        // away.
        switch (toolType) {
            case BRUSH:
                // pendingAction is cleared first. The Handler is created on the main thread here,
                // so the delayed run can touch views.
                pendingAction = "";
                showProgress();
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        photoEditor.setBrushDrawingMode(true);
                        currentToolText.setText(R.string.label_brush);

                        // Brush mode is switched on before the sheet opens, so drawing works as
                        // soon as the sheet is dismissed.
                        showBottomSheet(brushSheet);
                    }
                }, 1000);

                break;

            case TEXT:
                // The new text's style carries only the color chosen in the dialog.
                TextEditorDialogFragment.newInstance(this).setListener(new TextEditorDialogFragment.OnTextAddListener() {
                    @Override
                    public void onTextAdded(String text, int color) {
                        TextStyleBuilder textStyle = new TextStyleBuilder();
                        textStyle.withTextColor(color);
                        photoEditor.addText(text, textStyle);
                        currentToolText.setText(R.string.label_text);
                    }

                });
                break;

            case ERASER:
                // Switches the editor's brush to erasing; its size comes from onEraserSizeChanged.
                photoEditor.brushEraser();
                currentToolText.setText(R.string.label_eraser_mode);
                break;

            case EMOJI: //Load Emoji
                pendingAction = "";
                showProgress();
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showBottomSheet(emojiSheet);
                    }
                }, 1000);
                break;

            case STICKER:
                // Unlike brush and emoji, the sticker sheet opens without the progress delay.
                showBottomSheet(stickerSheet);
                break;

        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        // Changing color or size keeps the brush label in the tool text, including for the eraser
        // size.
        photoEditor.setBrushColor(colorCode);
        currentToolText.setText(R.string.label_brush);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
        currentToolText.setText(R.string.label_brush);
    }

    @Override
    public void onEraserSizeChanged(int brushEraserSize) {
        photoEditor.setBrushEraserSize(brushEraserSize);
        currentToolText.setText(R.string.label_brush);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onEditTextChangeListener(@NonNull final View inputView, @NonNull String text, int colorCode) {
        TextEditorDialogFragment.newInstance(this, text, colorCode).setListener(new TextEditorDialogFragment.OnTextAddListener() {
            @Override
            public void onTextAdded(String inputText, int colorCode) {
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                styleBuilder.withTextColor(colorCode);

                photoEditor.editText(inputView, inputText, styleBuilder);
                currentToolText.setText(R.string.label_text);
            }
        });
    }

    /**
     * Runs through adContainer.post, so the container has been laid out. It removes any earlier
     * AdView, sizes the new one with getAdSize and requests an ad.
     */
    private void loadAdBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.id_bandeira02));
        adContainer.removeAllViews(); //limpa o  layout para evitar duplicação
        adContainer.addView(adView); //adiciona o novo bloco de anúncio
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner. A 1080-pixel
     * container at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // Evita erro quando a largura é igual a 0
        float adWidthPixels = adContainer.getWidth();
        // A container not yet measured reports 0, so the full screen width in pixels is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Use o tamanho adaptativo que retorna a altura correta
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows an image passed to this activity, but only when the intent's MIME type starts with
     * image/ and it carries a data URI; otherwise the view is left as it is.
     */
    private void loadIntentImage(ImageView imageView) {

        Intent intent = getIntent();
        if (intent != null) {
            String type = (String) intent.getType();

            if (type != null) {
                if (type.startsWith("image/")) {

                    Uri uri = intent.getData();

                    if (uri != null) {
                        imageView.setImageURI(uri);

                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setupBase();// Método global empregado para configurar as barras de sistema
        // Locked to portrait so the screen keeps its orientation while editing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_image2);
        // Starts with no wallpaper target until a popup button sets one.
        wallpaperTarget = "";
        //************************************* ANÚNCIO PG 01 **********************************************
        adContainer = findViewById(R.id.ad_view_container);

        adContainer = findViewById(R.id.ad_view_container);
        // An AdView is placed in the container right away; loadAdBanner, posted to run after
        // layout, removes it and installs the sized banner.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.id_bandeira02));

        adContainer.addView(adView); // Adiciona o layout ao container
        // Usando post() para garantir que o layout já tenha sido renderizado
        adContainer.post(this::loadAdBanner);
//***************************************************************************************************

        progressBar = findViewById(R.id.progressBar);
        // initViews must run before anything below uses photoEditorView, toolsRecycler or the tool
        // text.
        initViews();

        loadIntentImage(photoEditorView.getSource());

        // Obtém o bitmap pelo URL e delega o redimensionamento ao Picasso
        Picasso.get().load(ImgEstFragment.pendingUrl)
                .resize(200, 339)
                .into(photoEditorView.getSource());
        typeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");

        // Each sheet is created once and reused; setting this activity as listener routes their
        // selections to the callbacks above.
        brushSheet = new BrushSheetFragment();
        emojiSheet = new EmojiSheetFragment();

        stickerSheet = new StickerSheetFragment();
        stickerSheet.setListener(this);
        emojiSheet.setListener(this);
        brushSheet.setListener(this);

        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        eraserLabel = getString(R.string.label_eraser);
        // The adapter was built at field initialization with this activity as its ToolListener.
        toolsRecycler.setAdapter(toolsAdapter);

        // Built only after the layout views exist, with pinch scaling enabled for added text.
        // Registering this activity routes editor events, including taps on existing text, to the
        // callbacks above.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();
        photoEditor.setOnPhotoEditorListener(this);

    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //***********************************************************************************************************************************************

// Método para inicializar os componentes visuais
    private void initViews() {

        // Looks up the editor, tool label, tool list and root layout, and sets this activity as
        // click listener on each toolbar icon; onClick tells them apart by id.
        ImageView imgUndo;
        ImageView imgRedo;
        ImageView imgCamera;
        ImageView imgClose;
        ImageView imgSave;
        ImageView imgShare;
        ImageView imgSetAsWallpaper;

        photoEditorView = findViewById(R.id.photoEditorView);

        currentToolText = findViewById(R.id.txtCurrentTool);

        toolsRecycler = findViewById(R.id.rvConstraintTools);

        rootLayout = findViewById(R.id.rootViewConstraintLayout);

        imgUndo = findViewById(R.id.imgUndo);

        imgUndo.setOnClickListener(this);


        imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        imgCamera = findViewById(R.id.imgCamera);
        imgCamera.setOnClickListener(this);

        // The gallery icon is kept in a field; the other icons are only needed here.
        galleryImage = findViewById(R.id.imgGallery);
        galleryImage.setOnClickListener(this);
        imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);


        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);

        imgSetAsWallpaper = findViewById(R.id.imgSet);
        imgSetAsWallpaper.setOnClickListener(this);

    }
    //***********************************************************************************************************************************************

    //********************************Metodos de Img Estaticas/Wallpaper ***********************************************************************

    PhotoEditor photoEditor;

    /**
     * Shows the name of the last tool used.
     */
    private TextView currentToolText;
    private Typeface typeface;
    private RecyclerView toolsRecycler;

    /*
     Following widgets are used to directly manipulate views
     */
    private PhotoEditorView photoEditorView;    //DISPLAY da imagem
    /**
     * Bottom sheets reused each time their tool is chosen.
     */
    private BrushSheetFragment brushSheet;  //Fragmento do Painel de Controle de Escova
    private EmojiSheetFragment emojiSheet;
    private StickerSheetFragment stickerSheet;
    /**
     * Created at field initialization with this activity as listener, before onCreate attaches it
     * to the list.
     */
    private ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    private ConstraintLayout rootLayout;
    private boolean isToolPanelOpen;
    private ImageView galleryImage;
    /**
     * Cleared before each delayed brush, emoji or save action.
     */
    private String pendingAction;

    /**
     * The bar is shown at the start of the one-second delays and hidden when the delayed code
     * runs.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the bar's layout space, so the screen does not shift when it hides.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shares the last saved file and needs a completed save first. The file URI is converted
     * through FileProvider into a content URI that the receiving app can open.
     */
    private void shareImage() {
        if (imageUri == null) {
            showInfoMessage(getString(R.string.msg_save_image_to_share));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(imageUri));
        startActivity(Intent.createChooser(intent, getString(R.string.msg_share_image)));
    }

    private void showBottomSheet(BottomSheetDialogFragment fragment) {
        // Skips a sheet that is already attached, so a second tap on a tool does not show the same
        // fragment again, which the fragment manager rejects.
        if (fragment != null && !fragment.isAdded()) {
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        }
    }

    /**
     * After a one-second progress delay, saves the editor content only if write storage permission
     * is held; without it, nothing further happens here. The PNG goes in the external storage
     * root, named by the current time in milliseconds.
     */
    private void saveImage() {

        pendingAction = "";
        showProgress();

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();

                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showLoadingMessage(getString(R.string.saving));
                    File file = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "" + System.currentTimeMillis() + ".png");
                    try {
                        // Creates the empty target file first; a failure here shows the exception
                        // message instead of saving.
                        file.createNewFile();

                        // Clear views and transparency are both enabled in the save settings.
                        SaveSettings saveSettings = new SaveSettings.Builder()
                                .setClearViewsEnabled(true)
                                .setTransparencyEnabled(true)
                                .build();

                        photoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull String imagePath) {
                                dismissLoadingMessage();
                                showInfoMessage(getString(R.string.imagesaved));
                                // Only this path sets imageUri, unlocking share and wallpaper; the
                                // saved file is also shown as the new background.
                                imageUri = Uri.fromFile(new File(imagePath));
                                photoEditorView.getSource().setImageURI(imageUri);
                            }

                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                dismissLoadingMessage();
                                // A failed save leaves imageUri as it was.
                                showInfoMessage(getString(R.string.imagefailed));
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        dismissLoadingMessage();
                        showInfoMessage(e.getMessage());
                    }
                }

            }
        }, 1000);// 1000 milliseconds = 1 second delay
    }

    /**
     * Reads the saved image back and applies it to the screen chosen in wallpaperTarget.
     * Afterwards it resets the target, clears the pending URL in preferences, dismisses the popup
     * and marks the internet state.
     */
    private void setWallpaper() {
        Bitmap bitmap = null;
        WallpaperManager wallpaperManager;
        try {
            // An IOException here is only logged; the null bitmap is turned into an IOException
            // below, so the message still matches the chosen target.
            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        try {
            // An unreadable saved image gives no bitmap, which takes the error path below
            // instead of reaching the wallpaper manager.
            if (bitmap == null) {
                throw new IOException("Image not read: " + imageUri);
            }
            // Per-screen flags need API 24. The null crop hint applies the whole bitmap, and true
            // allows backup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (wallpaperTarget.equals("1")) {

                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);

                    String wallpaperFinal = getString(R.string.wp_final);

                    showSuccessToast(wallpaperFinal, 1);

                } else if (wallpaperTarget.equals("2")) {

                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);

                    String wallpaperFinal = getString(R.string.wp_final_tela_bloqueio);

                    showSuccessToast(wallpaperFinal, 1);

                } else if (wallpaperTarget.equals("3")) {

                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                    String wallpaperFinal = getString(R.string.wp_final_tela_e_tela_bloqueio);

                    showSuccessToast(wallpaperFinal, 1);

                } else {

                    // An empty target falls back to the plain call, which shows no success toast.
                    wallpaperManager.setBitmap(bitmap);
                }
            } else {
                // Before API 24 there are no per-screen flags, so the target is ignored and the
                // plain call is used.
                wallpaperManager.setBitmap(bitmap);
            }

            // Reset so a later popup starts with no target.
            wallpaperTarget = "";

        } catch (IOException e) {

            String error_wallpaperFinal;

            // Each target has its own error message, and an empty target gets a general one.
            if (wallpaperTarget.equals("1")) {

                error_wallpaperFinal = getString(R.string.wp_final_Erro);
                showErrorToast(error_wallpaperFinal, 1);

            } else if (wallpaperTarget.equals("2")) {

                error_wallpaperFinal = getString(R.string.wp_final_tela_bloqueio_Erro);
                showErrorToast(error_wallpaperFinal, 1);

            } else if (wallpaperTarget.equals("3")) {

                error_wallpaperFinal = getString(R.string.wp_final_tela_e_tela_bloqueio_Erro);
                showErrorToast(error_wallpaperFinal, 1);

            } else {

                error_wallpaperFinal = getString(R.string.wp_erro);
                showErrorToast(error_wallpaperFinal, 1);

            }
            // Reseta o estado para evitar interferencias em futuras tentativas
            wallpaperTarget = "";
        }

        // Adiciona um atraso de 10 milissegundos antes de limpar a URL pendente
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Após o atraso, chama o método setPendingUrl para limpar a URL
                PrefsManager.getInstance(getApplicationContext()).setPendingUrl("");
            }
        }, 10);

        // Every path here starts from a popup button, directly or through the permission answer,
        // so popupWindow has been created.
        popupWindow.dismiss(); // Fecha o popup após a seleção
        //Atualiza o estado da internet para "*"
        PrefsManager.getInstance(getApplicationContext()).setInternetState("*");
    }

    /**
     * Requires a saved image. It builds a focusable popup with three buttons. Each button
     * re-checks connectivity, records its target code, and either sets the wallpaper at once if
     * write storage is granted or requests permissions first.
     */
    private void showWallpaperPopup() {

        // Verifica se a imagem foi carregada
        if (imageUri == null) {
            showInfoMessage(getString(R.string.msg_save_image_to_set));
            return;
        }

        // Cleared so a target from an earlier popup cannot carry over.
        wallpaperTarget = ""; //inicializando como string vazia

        // Inflar o layout do popup
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the popup window supplies its own container.
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.popup_botoes_wallpaper, null);

        // Botão para tela inicial
        homeScreenButton = popupView.findViewById(R.id.bt_tela);

        homeScreenButton.setOnClickListener(v -> {

            refreshInternetStatus();

            if (hasInternet) {

                wallpaperTarget = "1"; // Atualiza o estado da variável
                // A button sets the wallpaper right away only when the storage permission is
                // already granted. Otherwise it goes through requestStoragePermissions, and
                // setWallpaper runs once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper();
                } else {
                    requestStoragePermissions();
                }
            } else if (TextUtils.isEmpty(internetState)) {

                startConnectionCountdown();

            }
        });

        // Botão para tela de bloqueio
        lockScreenButton = popupView.findViewById(R.id.bt_telaBloqueio);

        // Same flow as the home button, with target "2" for the lock screen.
        lockScreenButton.setOnClickListener(v -> {

            refreshInternetStatus();

            if (hasInternet) {
                wallpaperTarget = "2"; // Atualiza o estado da variável
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper();
                } else {
                    requestStoragePermissions();
                }
            } else if (TextUtils.isEmpty(internetState)) {

                startConnectionCountdown();

            }
        });

        // Botão para ambos (tela inicial e tela de bloqueio)
        bothScreensButton = popupView.findViewById(R.id.bt_tela_e_bloqueio);

        // Same flow again, with target "3" for both screens.
        bothScreensButton.setOnClickListener(v -> {

            refreshInternetStatus();

            if (hasInternet) {

                wallpaperTarget = "3"; // Atualiza o estado da variável
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper();
                } else {
                    requestStoragePermissions();
                }
            } else if (TextUtils.isEmpty(internetState)) {

                startConnectionCountdown();

            }
        });

        // Criar o popup
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

// Exibir o popup centralizado na tela
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);  // Exibe no centro

        // Definir o comportamento de foco
        popupWindow.setFocusable(true);

        // Fechar o popup se o usuário tocar nele
        popupView.setOnTouchListener((v, event) -> {
            // Touching the popup's background closes it without choosing a target.
            popupWindow.dismiss();
            return true;
        });

    }

    /**
     * Asks for write storage, read storage and set-wallpaper permissions under request code 1,
     * which onRequestPermissionsResult matches.
     */
    private void requestStoragePermissions() {
        // Verifique novamente se as permissões foram concedidas
        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, String.valueOf(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_WALLPAPER
        })))) {
            // Request multiple permissions at once
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_WALLPAPER
            }, 1);

            // requestPermissions returns before the user answers. setWallpaper runs from
            // onRequestPermissionsResult once the first permission is granted, with the chosen
            // target still set.
        }
    }

    private Uri getShareUri(Uri uri) {
        // Maps the saved file's path to a content URI under the given provider authority;
        // FileProvider throws if the path is outside what the provider is set up to serve.
        return FileProvider.getUriForFile(this, "garterex.wallpaper.appstudio.editarimagem.fileprovider", new File(uri.getPath()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        // With unsaved editor changes, the user is asked whether to save, cancel or discard; with
        // none, the activity finishes.
        if (isToolPanelOpen) {
            currentToolText.setText(R.string.app_name);
        } else if (photoEditor.isCacheEmpty()) {
            if (getFragmentManager() != null)
                finish();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // Save runs saveImage and keeps the screen open, cancel only closes the dialog, and
        // discard finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_save_image));
        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
            }
        });
        builder.setNegativeButton(getString(R.string.cancela), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(getString(R.string.msg_discard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Exibe uma mensagem de erro personalizada em um Toast.
     * <p>
     * Parâmetros de entrada:
     *
     * @param message  - A mensagem a ser exibida.
     * @param duration - A duração do toast (1 para longo, outro valor para curto).
     */
    //************************************ MENSAGEM PERSONALIZADA **********************************************
    //MÉTODO PARA EXIBIR MESSAGE ERROR
    private void showErrorToast(String message, int duration) {
        // Infla o layout personalizado para o toast
        LayoutInflater inflater = getLayoutInflater();
        // The same custom layout serves both toasts; only the background color and icon tell error
        // from success.
        View layout = inflater.inflate(R.layout.messagem_custom, toastContainer);

        // Localiza o LinearLayout que contém o fundo (background)
        LinearLayout linearLayout = layout.findViewById(R.id.message_toast_container);

        // Localiza o TextView no layout inflado pelo ID
        TextView text = (TextView) layout.findViewById(R.id.text);
        ImageView image = layout.findViewById(R.id.image);

        // Muda a cor de fundo do LinearLayout
        linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.cor_fundo_message_erro));
        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_erro));

        text.setText(message); // Define o texto do toast

        // Cria e configura o Toast
        Toast toast = new Toast(this);
        // Centered vertically, with the long or short duration chosen from the duration argument.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // Centro da tela
        if (duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Mostra o Toast
        toast.setView(layout);  // Define o layout customizado
        toast.show();
    }

    /**
     * Exibe uma mensagem de sucesso personalizada em um Toast.
     * <p>
     * Parâmetros de entrada:
     *
     * @param message  - A mensagem a ser exibida.
     * @param duration - A duração do toast (1 para longo, outro valor para curto).
     */
    private void showSuccessToast(String message, int duration) {
        // Infla o layout personalizado para o toast
        LayoutInflater inflater = getLayoutInflater();
        // Mirrors showErrorToast, using the success color and icon.
        View layout = inflater.inflate(R.layout.messagem_custom, toastContainer);

        // Localiza o LinearLayout que contém o fundo (background)
        LinearLayout linearLayout = layout.findViewById(R.id.message_toast_container);

        // Localiza o TextView no layout inflado pelo ID
        TextView text = (TextView) layout.findViewById(R.id.text);
        ImageView image = layout.findViewById(R.id.image);

        // Muda a cor de fundo do LinearLayout
        linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.cor_fundo_message_ok));
        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ok));

        text.setText(message); // Define o texto do toast

        // Cria e configura o Toast
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // Centro da tela
        if (duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Mostra o Toast
        toast.setView(layout);  // Define o layout customizado
        toast.show();
    }
    //************************************ MENSAGEM PERSONALIZADA **********************************************
    private void cancelCountdown() {
        // Does nothing when no countdown has been started yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void refreshInternetStatus() {
        // Clearing internetState together with reading connectivity means the isEmpty checks in
        // the click handlers pass right after this call.
        internetState = "";
        hasInternet = ConnectivityReceiver.isConnected();
    }

    private void scheduleDialogDismiss() {
        // Five seconds after a countdown starts, closes the check-internet dialog if one exists.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onFinish has not built the dialog when the connection came back first.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 5000);
    }

    private void startConnectionCountdown() {
        // Schedules the five-second dismissal, then runs a one-second countdown. Each tick
        // re-checks connectivity and cancels the countdown once it is back; otherwise onFinish
        // shows the dialog. Since the dismissal is timed from the start, the dialog stays up about
        // four seconds.
        scheduleDialogDismiss();
        countDownTimer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded up; 1500 ms left gives 1 + 1 = 2.
                remainingSeconds = millisUntilFinished / 1000 + 1;
                refreshInternetStatus();
                if (hasInternet) {            //Então cancelamos a contagem

                    // Cancelling here means onFinish never runs, so no dialog is shown.
                    cancelCountdown();
                }

            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                // Marks that the dialog has been shown since the last connectivity check.
                internetState = "*";

                // Inflated without a parent because the dialog supplies its own container.
                View dialogView = LayoutInflater.from(EditImageActivity2.this).
                        inflate(R.layout.check_internet_dialog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity2.this);
                builder.setView(dialogView);

                dialog = builder.create();
                dialog.show();

            }
        };
        countDownTimer.start();
    }
}
