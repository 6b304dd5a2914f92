/*
 * Builds an information dialog about challenges on the shared dialog base. The base constructor
 * calls initialize, which sets the help icon, a fixed Hungarian title and description, and one OK
 * button that only closes the dialog.
 */
package miridex.huszonegy.dialog;

import android.content.Context;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.SingleGameManager;

public class ChallengeInfoDialog extends CommonDialog {

    public ChallengeInfoDialog(Context context, SingleGameManager gameManager) {
        super(context,gameManager);
    }


    @Override
    public void initialize() {
        setImage(R.drawable.help_icon);
        setTitle("Kihívások");
        setDescription("A játékban lehetőséged van különböző kihívások " +
                "teljesítésére. A könnyebb kihívások teljesítésével a nehezebbek is elérhetővé válnak.\n" +
                " A kihívást jelképező ikon bal felső sarkában a gép kezdőpontjai, jobb alsó sarkában a te kezdőpontjaid szerepelnek. \n" +
                "Választhatsz véletlen kihívást is, ebben az esetben a kezdő pontszámok sorsolás eredményei. \n" +
                "A cél, hogy lenullázd az osztót. Ha a te pontjaid fogynak el előbb, a játék véget ér.");
        addButton("OK", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null means nothing runs after the zoom-out animation has removed the
                // view.
                dismiss(null);
            }
        },24);
    }
}
