/*
 * Adds no fields to BaseModle, so only the base response data is read from it.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class SetContentModle : BaseModle()
