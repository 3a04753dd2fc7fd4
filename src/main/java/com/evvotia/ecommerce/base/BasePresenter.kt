/*
 * Empty marker interface with no members, used only as a shared type.
 */
package com.evvotia.ecommerce.base

interface BasePresenter
