package com.obbetro.jungle.utils.image_manager;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests stores as its defaults.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
