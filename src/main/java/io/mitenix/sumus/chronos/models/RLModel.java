/*
 * Holds a Q-learning table sized by state and action counts, with learning rate and discount fixed
 * at construction; set feeds in one observed transition, and predict reads the learned value.
 */
package io.mitenix.sumus.chronos.models;

import com.github.chen0040.rl.learning.qlearn.QLearner;

public class RLModel {

    private final int states;
    private final int actions;
    private final QLearner qLearner;

    public RLModel(int states, int actions, double alpha, double gamma) {
        this.states = states;
        this.actions = actions;
        this.qLearner = new QLearner(states, actions);
        // Alpha and gamma go on the learner's model, so they govern every later update.
        qLearner.getModel().setAlpha(alpha);
        qLearner.getModel().setGamma(gamma);
    }

    public void set(int state, int action, int nextState, double value) {
        // This is a Q-learning update driven by the next state, not a direct overwrite of the
        // stored value.
        qLearner.update(state, action, nextState, value);
    }

    public double predict(int state, int action) {
        return qLearner.getModel().getQ(state, action);
    }
}
