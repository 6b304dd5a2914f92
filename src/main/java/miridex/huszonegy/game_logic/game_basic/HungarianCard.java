/*
 * A card of the 32-card Hungarian deck, identified by suit (SZIN) and rank (SZAM). Construction
 * stores both values and sets the shared card_back image together with the front image that
 * CardResource selects. The enums turn suits and ranks into localized names, and getCardName joins
 * them.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;

import miridex.huszonegy.R;

public class HungarianCard extends Card implements Comparable<HungarianCard> {

    private SZIN szin;
    private SZAM szam;

    /**
     * Orders cards by rank ordinal alone, from vii (0) up to asz (7). For example, a piros vii
     * compared with a tok asz gives a negative result. Two cards of the same rank in different
     * suits compare as 0.
     */
    @Override
    public int compareTo(HungarianCard card) {
        return Integer.valueOf(szam.ordinal()).compareTo(card.getSzam().ordinal());
    }

    public enum SZAM{
        vii, viii, ix, x, also, felso, kiraly, asz;

        public String getName(Context context){
            String string = null;
            switch(this) {
                case vii : string =  context.getResources().getString(R.string.hetes); break;
                case viii: string =  context.getResources().getString(R.string.nyolcas); break;
                case ix: string =  context.getResources().getString(R.string.kilences); break;
                case x: string =  context.getResources().getString(R.string.tizes); break;
                case also: string =  context.getResources().getString(R.string.also); break;
                case felso: string =  context.getResources().getString(R.string.felso); break;
                case kiraly: string =  context.getResources().getString(R.string.kiraly); break;
                case asz: string =  context.getResources().getString(R.string.asz); break;
            }
            return string;
        }
    }

    public enum SZIN{
        piros, zold, makk, tok;

        public String getName(Context context){
            String string = null;
            switch(this){
                case piros: string = context.getResources().getString(R.string.piros); break;
                case zold: string = context.getResources().getString(R.string.zold); break;
                case makk: string = context.getResources().getString(R.string.makk); break;
                case tok: string = context.getResources().getString(R.string.tok); break;
            }
            return string;
        }
    }

    public HungarianCard(Context context, SZIN szin, SZAM szam) {
        super(context);
        init(szin, szam);
    }

    private void init(SZIN szin, SZAM szam){

        this.szin = szin;
        this.szam = szam;

        // Both setters are called while the inherited side is still front. The back drawable is
        // therefore only stored, and the front drawable becomes the visible image.
        super.setBackDrawable(getResources().getDrawable(R.drawable.card_back));
        super.setFrontDrawable(getResources().getDrawable(CardResource.getHungarianCardRes(szin, szam)));

    }

    public SZIN getSzin() {
        return szin;
    }

    public SZAM getSzam() {
        return szam;
    }

    /**
     * The suit name comes first, then the rank name, separated by one space. Both are read from
     * string resources through the view's context.
     */
    public String getCardName(){
        return szin.getName(getContext()) + " " + szam.getName(getContext());
    }

}
