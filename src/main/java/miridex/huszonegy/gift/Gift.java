package miridex.huszonegy.gift;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;

/**
 * The class of a gift for the 21 game to help players
 */

public class Gift extends FrameLayout {

    /**
     * Size in dp, also read by GiftLayout for its own pixel size.
     */
    public static int giftSizeDp = 42;
    /**
     * Pixel size shared by all gifts. 0 means not yet computed.
     */
    static int sizePixels;
    GiftType type;
    ImageView image;

    /**
     * Constructor of a gift, initialize the view
     * @param context The context to init
     * @param type The type of gift
     */
    public Gift(Context context, GiftType type) {
        super(context);

        // Converted once, using the density of the first context that builds a gift, then reused.
        if(sizePixels==0) {
            sizePixels=(int) ConvertHelper.convertDpToPixel(giftSizeDp,getContext());
        }

        this.type=type;
        initView();
    }

    /**
     * Initialize view with the image of the gift
     */
    private void initView() {
        LayoutParams imgParams=new LayoutParams(sizePixels,sizePixels);

        image=new ImageView(getContext());

        image.setImageResource(type.getImageRes());
        image.setAdjustViewBounds(true);

        addView(image,imgParams);
    }

    /**
     * Get the type of gift
     * @return the type of gift
     */
    public GiftType getType() {
        return type;
    }

    /**
     * Enum of the different types of gifts
     */
    public enum GiftType {
        /**
         * Every type needs a case in getImageRes and getDescription, or they return 0 and an empty
         * string.
         */
        FELEZO,DUPLA_PONT,TRIPLA_PONT,MEGALL,NEM_VESZITHET;

        /**
         * Function to get the resource int of the image
         * @return resource int
         */
        public int getImageRes() {
            // 0 is returned for a type without a case.
            int returnRes=0;
            switch (this) {
                case FELEZO:
                    returnRes=R.drawable.felezo;
                    break;
                case DUPLA_PONT:
                    returnRes=R.drawable.ketszeres;
                    break;
                case TRIPLA_PONT:
                    returnRes=R.drawable.haromszoros;
                    break;
                case MEGALL:
                    returnRes=R.drawable.megall;
                    break;
                case NEM_VESZITHET:
                    returnRes=R.drawable.nem_veszithet_pontot;
                    break;
            }
            return returnRes;
        }

        /**
         * Get the number of points won by the player calculated from the original number of points by the usage of this gift
         * @param originalPoints the original points won
         * @return points won
         */
        public int getWonPoints(int originalPoints) {
            int returnPoints=originalPoints;

            switch (this) {
                case FELEZO:
                    // Integer division rounds down: 5 becomes 2, and 1 becomes 0.
                    returnPoints/=2;
                    break;
                case DUPLA_PONT:
                    // Example: 3 points become 6 here, or 9 with TRIPLA_PONT.
                    returnPoints*=2;
                    break;
                case TRIPLA_PONT:
                    returnPoints*=3;
                    break;
                // MEGALL zeroes won points only. NEM_VESZITHET has no case here, so won points
                // stay unchanged.
                case MEGALL:
                    returnPoints=0;
                    break;
            }

            return returnPoints;
        }

        /**
         * Get the number of points lost by the player calculated from the original number of points by the usage of this gift
         * @param originalPoints the original points lost
         * @return points lost
         */
        public int getLostPoints(int originalPoints) {
            int returnPoints=originalPoints;

            switch (this) {
                case FELEZO:
                    returnPoints/=2;
                    break;
                case DUPLA_PONT:
                    returnPoints*=2;
                    break;
                case TRIPLA_PONT:
                    returnPoints*=3;
                    break;
                // NEM_VESZITHET zeroes lost points only. MEGALL has no case here, so lost points
                // keep their value.
                case NEM_VESZITHET:
                    returnPoints=0;
                    break;
            }

            return returnPoints;
        }

        /**
         * Function to get the description of the usage of the gift
         * @return description
         */
        public String getDescription() {
            String returnStr = "";

            switch (this) {
                case FELEZO:
                    returnStr="Tét felezve";
                    break;
                case DUPLA_PONT:
                    returnStr="Tét duplázva";
                    break;
                case TRIPLA_PONT:
                    returnStr="Tét triplázva";
                    break;
                case MEGALL:
                    returnStr="Feladtad a kört";
                    break;
                case NEM_VESZITHET:
                    returnStr="Nem veszíthetsz pontot!";
                    break;
            }

            return returnStr;

        }


    }

}
