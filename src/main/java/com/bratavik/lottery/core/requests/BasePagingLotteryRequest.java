/*
 * Base for paged requests that wraps each subclass's parameters in a PagingParams object together
 * with the page index, the before-page index and the load-before flag. E is the concrete subclass
 * type, so every fluent setter returns it through self and calls chain without casts. The
 * PagedRequest interface setters write the same fields as the named setters, so either set can be
 * used. Paging values must be set before buildParams runs, because it reads the fields at that
 * moment; getPagedData exposes the body observable to the pager.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.lottery.core.models.PagedResults;

import java.util.HashMap;

import rx.Observable;

public abstract class BasePagingLotteryRequest<T extends PagedResults<?>, E extends BasePagingLotteryRequest<T, E>>
		extends LotteryRequest<T> implements PagedRequest<T> {
	/**
	 * These three are nullable and stay null until a setter runs; they are handed to PagingParams
	 * as they stand.
	 */
	private Integer pageIndex;
	private Integer beforePage;
	private Boolean isLoadBeforePage;
	/**
	 * Extra data map kept for the pager, set through setGetDataParams or setGetPagedDataParams.
	 */
	private HashMap<String, Object> _getDataParams;

	public BasePagingLotteryRequest(int apiCode) {
		super(apiCode);
	}

	public BasePagingLotteryRequest(int apiCode, int version) {
		super(apiCode, version);
	}

	public E setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
		return self();
	}

	public E setIsLoadBeforePage(Boolean isLoadBeforePage) {
		this.isLoadBeforePage = isLoadBeforePage;
		return self();
	}

	public E setBeforePageIndex(Integer beforePageIndex) {
		this.beforePage = beforePageIndex;
		return self();
	}

	/**
	 * Final so subclasses cannot skip the paging wrapper; they add their own parameters through
	 * doBuildParams, whose result becomes the params field. For example, setPageIndex(2) with
	 * doBuildParams returning a map m yields PagingParams(2, null, null, m).
	 */
	@Override
	final protected Object buildParams() {
		return new PagingParams(pageIndex, beforePage, isLoadBeforePage, doBuildParams());
	}

	protected abstract Object doBuildParams();

	/**
	 * The unchecked cast holds only when E is the declaring subclass itself, as in class X extends
	 * BasePagingLotteryRequest<R, X>.
	 */
	@SuppressWarnings("unchecked")
	protected E self() {
		return (E) this;
	}



	/**
	 * Built fresh by each buildParams call; its getters expose the four values it was given.
	 */
	private static final class PagingParams {
		private Integer pageIndex;
		private final Object params;
		private Integer beforePage;
		private Boolean isLoadBeforePage;

		public PagingParams(Integer pageIndex, Integer beforePage, Boolean isLoadBeforePage, Object params) {
			this.pageIndex = pageIndex;
			this.params = params;
			this.beforePage = beforePage;
			this.isLoadBeforePage = isLoadBeforePage;
		}

		public int getPageIndex() {
			return this.pageIndex;
		}

		public Object getParams() {
			return this.params;
		}

		public Integer getBeforePage() {
			return beforePage;
		}

		public Boolean getLoadBeforePage() {
			return isLoadBeforePage;
		}
	}

	@Override
	public Observable<T> getPagedData() {
		return super.asBodyObservable();
	}

	public Integer getPageNumber() {
		return pageIndex;
	}

	public HashMap<String, Object> getGetDataParams() {
		return _getDataParams;
	}

	public E setGetDataParams(HashMap<String, Object> getDataParams) {
		_getDataParams = getDataParams;
		return self();
	}

	/**
	 * Writes the same field as setPageIndex and returns the request as the interface type.
	 */
	@Override
	public PagedRequest<T> setPageNumber(Integer pageNumber) {
		return setPageIndex(pageNumber);
	}

	/**
	 * Writes the same field as setBeforePageIndex.
	 */
	@Override
	public PagedRequest<T> setBeforePage(Integer page) {
		this.beforePage = page;
		return self();
	}

	@Override
	public PagedRequest<T> setLoadBeforePage(Boolean loadBefore) {
		this.isLoadBeforePage = loadBefore;
		return self();
	}

	public Integer getBeforePage() {
		return this.beforePage;
	}

	public Boolean getLoadBeforePage() {
		return this.isLoadBeforePage;
	}

	/**
	 * Delegates to setGetDataParams; the annotation only silences the compiler.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PagedRequest<T> setGetPagedDataParams(HashMap<String, Object> params) {
		return setGetDataParams(params);
	}
}
