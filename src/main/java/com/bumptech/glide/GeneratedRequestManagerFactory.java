/*
 * Glide factory that gives RequestManagerRetriever an AppRequestManager for each request manager
 * it builds, passing on the same Glide instance, lifecycle, tree node and context.
 * NetworkUtils.imageRequests relies on this when it casts the result of Glide.with.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.image.AppRequestManager;

public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    /**
     * Every call builds a separate AppRequestManager.
     */
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
