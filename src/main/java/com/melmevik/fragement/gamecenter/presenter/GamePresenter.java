/*
 * Links a GameImpl view to a GameModel it creates, giving the model this presenter as its way
 * back.
 */
package com.melmevik.fragement.gamecenter.presenter;

import com.melmevik.fragement.gamecenter.GameImpl;
import com.melmevik.fragement.gamecenter.model.GameModel;

public class GamePresenter {
    private GameModel model;
    private GameImpl view;

    public GamePresenter(GameImpl view) {
        this.view = view;
        this.model = new GameModel(this);
    }
}
