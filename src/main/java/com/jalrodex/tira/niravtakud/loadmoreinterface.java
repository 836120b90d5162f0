package com.jalrodex.tira.niravtakud;

/*
This interface is for load more button click
 */
public interface loadmoreinterface {
    /**
     * Called when the list's load-more row is clicked.
     */
    public abstract void loadmore();
}
