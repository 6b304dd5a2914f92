/*
 * Maps a Hungarian card's suit and rank to its drawable resource. HungarianCard.init uses it to
 * set each card's front image.
 */
package miridex.huszonegy.game_logic.game_basic;

import miridex.huszonegy.R;

public class CardResource {

    /**
     * The outer switch picks the suit, and the inner switch picks the rank within that suit. For
     * example, zold with felso resolves to R.drawable.zold_felso. Every one of the four suits and
     * eight ranks has its own case, so each of the 32 combinations maps to a separate drawable.
     */
    public static int getHungarianCardRes(HungarianCard.SZIN szin, HungarianCard.SZAM szam){

        // The starting value is returned unchanged only when no case matches. With non-null enum
        // arguments every combination is covered, so it is always replaced.
        int retVal = 0;

        switch (szin){
            case piros:
            {
                switch(szam){
                    case vii: retVal = R.drawable.piros_vii; break;
                    case viii: retVal = R.drawable.piros_viii; break;
                    case ix: retVal = R.drawable.piros_ix; break;
                    case x: retVal = R.drawable.piros_x; break;
                    case also: retVal = R.drawable.piros_also; break;
                    case felso: retVal = R.drawable.piros_felso; break;
                    case kiraly: retVal = R.drawable.piros_kiraly; break;
                    case asz: retVal = R.drawable.piros_asz; break;
                }
            } break;

            case zold:
            {
                switch(szam){
                    case vii: retVal = R.drawable.zold_vii; break;
                    case viii: retVal = R.drawable.zold_viii; break;
                    case ix: retVal = R.drawable.zold_ix; break;
                    case x: retVal = R.drawable.zold_x; break;
                    case also: retVal = R.drawable.zold_also; break;
                    case felso: retVal = R.drawable.zold_felso; break;
                    case kiraly: retVal = R.drawable.zold_kiraly; break;
                    case asz: retVal = R.drawable.zold_asz; break;
                }
            } break;

            case makk:
            {
                switch(szam){
                    case vii: retVal = R.drawable.makk_vii; break;
                    case viii: retVal = R.drawable.makk_viii; break;
                    case ix: retVal = R.drawable.makk_ix; break;
                    case x: retVal = R.drawable.makk_x; break;
                    case also: retVal = R.drawable.makk_also; break;
                    case felso: retVal = R.drawable.makk_felso; break;
                    case kiraly: retVal = R.drawable.makk_kiraly; break;
                    case asz: retVal = R.drawable.makk_asz; break;
                }
            } break;

            case tok:
            {
                switch(szam){
                    case vii: retVal = R.drawable.tok_vii; break;
                    case viii: retVal = R.drawable.tok_viii; break;
                    case ix: retVal = R.drawable.tok_ix; break;
                    case x: retVal = R.drawable.tok_x; break;
                    case also: retVal = R.drawable.tok_also; break;
                    case felso: retVal = R.drawable.tok_felso; break;
                    case kiraly: retVal = R.drawable.tok_kiraly; break;
                    case asz: retVal = R.drawable.tok_asz; break;
                }
            } break;
        }

        return retVal;
    }
}
