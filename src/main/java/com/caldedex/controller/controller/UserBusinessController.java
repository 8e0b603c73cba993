/*
 * Turns each HttpBusinessStore request into calls on a caller's Listener: a method fires onStart,
 * forwards its arguments unchanged to the store method of the same name with an anonymous Retrofit
 * Callback, and reports through onComplete or onFail. One shared instance, reached through
 * getInstance, owns a single store that is built on first use and reused by every request. On a
 * transport failure, ErrorString picks the message from the error kind held in
 * ClientException.mException. A server reply is checked with ok first. Replies that fail ok are
 * then split by userInvalid, and in some methods by nodata, nodataOTher, classCircleDeleted or
 * userUnExit; anything left becomes ErrorUtil.getServerError of the reply's msg. If an exception
 * is thrown while the request is being set up, the listener receives the network error text.
 */
package com.caldedex.controller.controller;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.AddCommentSucceedBean;
import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.AddGradeNotifySuccessBean;
import com.caldedex.controller.bean.AddLikeSucceedBean;
import com.caldedex.controller.bean.AlbumDetailBean;
import com.caldedex.controller.bean.ArticleBean;
import com.caldedex.controller.bean.AuditInfoBean;
import com.caldedex.controller.bean.BabyInfoBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.CampaignPlanCourseSortBean;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.bean.CheckAppUpdataBean;
import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.bean.ClassCircleDetailBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.bean.ClassListBean;
import com.caldedex.controller.bean.CollectionBean;
import com.caldedex.controller.bean.CollectionStateBean;
import com.caldedex.controller.bean.ContactListBean;
import com.caldedex.controller.bean.CreateGradeBean;
import com.caldedex.controller.bean.CreateParkBean;
import com.caldedex.controller.bean.DayInfoBean;
import com.caldedex.controller.bean.DayPlanBean;
import com.caldedex.controller.bean.GetCodeBean;
import com.caldedex.controller.bean.GradeAlbumInfoBean;
import com.caldedex.controller.bean.GradeAlbumListBean;
import com.caldedex.controller.bean.GradeCircleListBean;
import com.caldedex.controller.bean.GradeLessonListBean;
import com.caldedex.controller.bean.GradeListBean;
import com.caldedex.controller.bean.GradeNotifyListBean;
import com.caldedex.controller.bean.GradePlanListBean;
import com.caldedex.controller.bean.GradeThemeBean;
import com.caldedex.controller.bean.GradeTypeBean;
import com.caldedex.controller.bean.HomeGuideCount;
import com.caldedex.controller.bean.HomeGuideInfoListBean;
import com.caldedex.controller.bean.HomeGuideListBean;
import com.caldedex.controller.bean.JoinParkBean;
import com.caldedex.controller.bean.LessonListBean;
import com.caldedex.controller.bean.LikeBean;
import com.caldedex.controller.bean.MyCollectionListBean;
import com.caldedex.controller.bean.ParkBaseInfoBean;
import com.caldedex.controller.bean.ResourcesBean;
import com.caldedex.controller.bean.ResultBooleanBean;
import com.caldedex.controller.bean.ReviewMessageBean;
import com.caldedex.controller.bean.SchoolBean;
import com.caldedex.controller.bean.SchoolDataBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.bean.SchoolInfoBean;
import com.caldedex.controller.bean.SchoolsBean;
import com.caldedex.controller.bean.SearchSchoolBean;
import com.caldedex.controller.bean.StsTokenBean;
import com.caldedex.controller.bean.SuccessLessonBean;
import com.caldedex.controller.exception.ClientException;
import com.caldedex.controller.store.HttpBusinessStore;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A process-wide facade over the remote store. The constructor is private and SingletonHolder is
 * the only place that calls it, so getInstance always returns the same object and every screen
 * shares one mRemoteBusinessStore.
 */
public class UserBusinessController implements IBusinessController {

	/**
	 * Stays null until the first request and then holds the one store every method uses. Go
	 * through getRemoteBusinessStore instead of reading this field directly, because the getter
	 * performs the lazy creation.
	 */
	private HttpBusinessStore mRemoteBusinessStore;

	/**
	 * Private, so the instance in SingletonHolder is the only one that can exist.
	 */
	private UserBusinessController() {
	}

	/**
	 * The JVM initializes SingletonHolder the first time this method touches INSTANCE. The
	 * controller is therefore built lazily, on the first getInstance call, and once only.
	 */
	public static UserBusinessController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Builds the store on the first request and returns that same object on every later call. The
	 * store is given getInstance(), which is this same object because no other instance can exist,
	 * so it can call back into the shared controller.
	 */
	public HttpBusinessStore getRemoteBusinessStore() {
		if (mRemoteBusinessStore == null)
			mRemoteBusinessStore = new HttpBusinessStore(getInstance());
		return mRemoteBusinessStore;
	}

	/**
	 * Sends account, password, devices, type, code and smsCode to the store's login unchanged. Two
	 * things set this method apart from most others here: a transport failure reports one fixed
	 * literal message instead of going through ErrorString, and a non-ok reply has no separate
	 * invalid-user branch.
	 */
	public void login(final String account,final String password,final String devices, int type,final String code, String smsCode,
                      final Listener<AccountBean> listener) {
		if ( listener != null)
			listener.onStart();

		try {
			// The try block covers both building the store and queuing the request. An exception
			// from either step skips the callback and goes to the catch at the bottom.
			getRemoteBusinessStore().login(account,password,devices,type, code, smsCode, new Callback<AccountBean>() {


				@Override
				public void failure(RetrofitError arg0) {
					if (listener != null) {
						// This message is a constant string, so the kind of transport error
						// (network, HTTP, conversion, unexpected) cannot be told apart on the
						// login screen.
						listener.onFail("登录失败，请检查网络");
					}
				}

				@Override
				public void success(AccountBean response, Response arg1) {
					// The reply is reported only when both a body and a listener exist. If the
					// body is null after onStart has fired, the listener gets neither a completion
					// call nor a failure call.
					if ( response != null && listener != null ) {
						if ( response.ok() ) {
							listener.onComplete(response);
						} else {
							// Every status for which ok() is false ends up here, and the text
							// comes from the server's msg passed through ErrorUtil.getServerError.
							listener.onFail(ErrorUtil.getServerError(response.msg));

						}
					}
				}

			});
		} catch (Exception e) {
			// Only reached when the store call throws before returning. onStart has already fired,
			// so the listener sees onStart followed by the network error, with no Retrofit
			// callback involved.
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
		}
	}

	/**
	 * Asks for a code for the phone, forwarding codeType and sign unchanged. This is the one
	 * success handler that turns a null body into a failure: when the listener is non-null, each
	 * outcome after onStart ends in exactly one onComplete or onFail.
	 */
	public void getCode(String phone, String codeType, String sign,
			final Listener<GetCodeBean> listener) {

		if ( listener != null )
			listener.onStart();
		try {

			// The Callback is created inline, so it captures listener. That is why the parameter
			// is declared final.
			getRemoteBusinessStore().getCode(phone, codeType, sign,
					new Callback<GetCodeBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							if (listener != null) {
                                // The message comes from ErrorString, which looks at the kind of
                                // the stored client error. For example, a NETWORK kind produces
                                // ErrorUtil.getNetworkError().
                                listener.onFail(ErrorString(arg0));
							}
						}

						@Override
						public void success(GetCodeBean response, Response arg1) {
							// The body is checked for null before ok() is called, so ok() is never
							// invoked on a missing reply.
							if (response != null) {
								if (response.ok()) {
									if (listener != null) {
										listener.onComplete(response);
									}
								} else {
									if (listener != null) {
                                        listener.onFail(ErrorUtil.getServerError(response.msg));
									}
								}
							} else {
								// A missing body is treated like a network problem. For example,
								// success(null, response) produces
								// onFail(ErrorUtil.getNetworkError()) instead of no callback at
								// all.
								if (listener != null) {
                                    listener.onFail(ErrorUtil.getNetworkError());
								}
							}
						}

					});
		} catch (Exception e) {
			// Same fallback as the null-body case above, so a setup exception and an empty reply
			// look the same to the caller.
			if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
		}
	}

	/**
	 * Fetches the members of classId for the given type. A non-ok reply is split three ways
	 * (invalid user, then server msg), and most of the methods below repeat this pattern.
	 */
	public void getClassMember(String token, String classId, int type,
                               final Listener<ContactListBean> listener) {

        // Only onStart is guarded for a null listener here. The callbacks below call the listener
        // directly.
        if (listener != null)
            listener.onStart();
		try {

			getRemoteBusinessStore().getClassMember(token, classId, type,
					new Callback<ContactListBean>() {

						@Override
						public void failure(RetrofitError arg0) {
                            listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(ContactListBean response, Response arg1) {
							// A null ContactListBean is silently ignored, so the listener receives
							// onStart with nothing after it.
							if (response != null) {
								if (response.ok()) {
                                    listener.onComplete(response);
                                } else if ( response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Submits a new school in one call: name, province, city, district, address, longitude and
	 * latitude as doubles, contact, phone, type, description, admitTime and extra. Every value
	 * passes through unchanged, with no range or format checks here.
	 */
	public void getCreateSchool(String token, String schoolName,
			String province, String city, String district, String address,
			double longitude, double latitude, String contact, String phone,
			int type, String description, int admitTime, String extra,
			final Listener<SchoolBean> listener) {

		if ( listener != null )
			listener.onStart();
		try {
			// The argument order must match the store's getCreateSchool signature exactly. Several
			// adjacent parameters are Strings, so swapping two of them would still compile.
			getRemoteBusinessStore().getCreateSchool(token, schoolName,
					province, city, district, address, longitude, latitude,
					contact, phone, type, description, admitTime, extra,
					new Callback<SchoolBean>() {


						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(SchoolBean response, Response arg1) {
							// Only a present SchoolBean is classified. A null one leaves the
							// listener after onStart with no further call.
							if ( response != null ) {
                                if ( response.ok()) {
                                    listener.onComplete(response);
                                } else if ( response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
							}
						}

					});
		} catch (Exception e) {
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Reads the details of classId into a CreateGradeBean. The outcome is split into ok, invalid
	 * user and server message, in that order.
	 */
	public void getClassroomInfo(String token, String classId, final Listener<CreateGradeBean> listener) {
		
			if ( listener != null)
				listener.onStart();
			try {
				getRemoteBusinessStore().getClassroomInfo(token, classId, new Callback<CreateGradeBean>() {
					
					@Override
					public void failure(RetrofitError e) {
						listener.onFail(ErrorString(e));
					}
					
					@Override
					public void success(CreateGradeBean createGradeBean, Response arg1) {
							// The null check comes first, so a missing body never reaches ok() or
							// userInvalid().
							if (createGradeBean != null) {
								if (createGradeBean.ok()) {
                                    listener.onComplete(createGradeBean);
                                } else if (createGradeBean.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(createGradeBean.msg));
                                }
                            }
                        }

				});
				}catch (Exception e){
					if (listener != null) {
                        listener.onFail(ErrorUtil.getNetworkError());
					}
				}
			}


	/**
	 * Creates a class named className under schoolId. The reply is a plain BaseBean, so the caller
	 * only learns success or the failure text.
	 */
	public void getAddClassroom(String token, String schoolId, String className, final Listener<BaseBean> listener) {

		if ( listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().getAddClassroom(token, schoolId, className, new Callback<BaseBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

				}

				@Override
				public void success(BaseBean baseBean, Response response) {
						// The outer null check keeps ok() from being called on a missing BaseBean.
						// In that case there is no listener call after onStart.
						if ( baseBean != null )	{
                        if(baseBean.ok())
							{
                            listener.onComplete(baseBean);

							}else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
							}else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
							}

						}


				}
			});
		}catch (Exception e) {
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }

		}
	}


	/**
	 * Sends a sign-out for token. This method clears no local state itself, so anything the caller
	 * keeps about the session is left for it to discard after onComplete.
	 */
	public void logout(String token, final Listener<BaseBean> listener) {

		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().logout(token, new Callback<BaseBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// An invalid-user reply counts as a failure even on logout, so the caller
					// receives onFail with the invalid-user text rather than onComplete.
					if ( baseBean != null ) {
                        if( baseBean.ok())	{
								listener.onComplete(baseBean);
							}else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
							}else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
							}
						}
                    }
                });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Sends name, avatar, sex and birthday for the user that token identifies. All four values go
	 * to the store as given; empty or null strings are not filtered here.
	 */
	public void updateUserInfo(String token,String name, final String avatar, String sex, String birthday,
			final Listener<BaseBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().updateUserInfo(token, name, avatar, sex,
					birthday, new Callback<BaseBean>() {

						@Override
						public void failure(RetrofitError arg0) {							
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(BaseBean response , Response arg1) {
								// The order is ok, then userInvalid, then the server msg. A reply
								// rejected for any other reason shows the server's own wording.
								if ( response != null ) {
                                if ( response.ok()){
										  listener.onComplete(response);								
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Fetches an StsTokenBean for token. A non-ok reply always becomes a server error from msg,
	 * because there is no invalid-user branch in this method.
	 */
	public void getStsToken(String token, final Listener<StsTokenBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().getStsToken(token,
					new Callback<StsTokenBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(StsTokenBean response,
								Response response1) {
							// The listener is passed the StsTokenBean itself on success; no fields
							// are read or cached here.
							if (response != null) {
								if (response.ok()) {
									listener.onComplete(response);
								} else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
								}
							}

						}
					});
		} catch (Exception e) {
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
		}
	}

	/**
	 * Pages through a grade's notices, with keywords forwarded unchanged. The nodataOTher check
	 * comes before userInvalid. For example, a page with no matching notices yields
	 * onFail(ErrorUtil.noDataOther()) instead of a server error.
	 */
	public void getGradeNotify(String token,String gradeId,int page,String keywords,final Listener<GradeNotifyListBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().getGradeNotify(token, gradeId, page, keywords, new Callback<GradeNotifyListBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

				}

				@Override
				public void success(GradeNotifyListBean response, Response response1) {
					if(response!=null){
                        if (response.ok()) {
									listener.onComplete(response);
                        } else if (response.nodataOTher()){
                            listener.onFail(ErrorUtil.noDataOther());
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Posts a notice to gradeId with title, content, image and option. On success the
	 * AddGradeNotifySuccessBean reaches onComplete as it was received.
	 */
	public void addGradeNotify(String token,String gradeId,String title,String content,String image,int option,final Listener<AddGradeNotifySuccessBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().addGradeNotify(token, gradeId, title, content, image, option, new Callback<AddGradeNotifySuccessBean>() {


				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

				}

				@Override
				public void success(AddGradeNotifySuccessBean addgradeNotifySuccessBean, Response response) {
					// The usual three-way split of a present body; a null body produces no call
					// after onStart.
					if(addgradeNotifySuccessBean !=null){
                        if (addgradeNotifySuccessBean.ok()) {
									listener.onComplete(addgradeNotifySuccessBean);
                        } else if (addgradeNotifySuccessBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(addgradeNotifySuccessBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Publishes a class circle post to gradeId with content, option, images and location, all
	 * forwarded as given. The result is an AddGradeCircleSuccessBean.
	 */
	public void addClassCircle(String token,String gradeId,String content,int option,String images,String location,final Listener<AddGradeCircleSuccessBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().addClassCircle(token, gradeId, content, option, images, location, new Callback<AddGradeCircleSuccessBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

				}
				

				@Override
				public void success(AddGradeCircleSuccessBean addgCircleSuccessBean, Response response) {
					// Only ok, invalid-user and other-failure cases are told apart; there is no
					// deleted-post branch, because this call creates the post.
					if(addgCircleSuccessBean !=null){
                        if (addgCircleSuccessBean.ok()) {
									listener.onComplete(addgCircleSuccessBean);
                        } else if (addgCircleSuccessBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(addgCircleSuccessBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }

    }

	/**
	 * Lists class circle posts. The nine inputs (grade, class, option, page, size, keywords, sort
	 * and extra) go to the store in this exact order. Paging is left to the server: page and size
	 * are passed without checks.
	 */
	public void getClassCircle(String token,String gradeId,String classId,int option,int page,int size,String keywords ,int sort,String extra, final Listener<ClassCircleMainListBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().getClassCircle(token, gradeId, classId, option, page, size, keywords, sort,extra, new Callback<ClassCircleMainListBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}
				
				@Override
				public void success(ClassCircleMainListBean classCircleListBean, Response response) {
					// The usual three-way split. A missing ClassCircleMainListBean yields no
					// listener call after onStart.
					if(classCircleListBean !=null){
                        if (classCircleListBean.ok()){
								listener.onComplete(classCircleListBean);
                        } else if (classCircleListBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(classCircleListBean.msg));
                        }
                    }
					
				}
			});
		} catch (Exception e) {
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
			}
		}

	}

    /**
     * Loads one circle post with a page of its details, identified by circleId together with
     * gradeId, userId and extra. The page and size ints pass straight through.
     */
    public void getClassCircleDetail(String token,String circleId,String gradeId,String userId,String extra ,int page,int size,final Listener<ClassCircleDetailBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getClassCircleDetail(token, circleId, gradeId, userId, extra, page, size, new Callback<ClassCircleDetailBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(ClassCircleDetailBean classCircleDetailBean, Response response) {
                    // No deleted-post branch here, so a post removed on the server is reported
                    // through the generic server message.
                    if(classCircleDetailBean !=null){
                        if (classCircleDetailBean.ok()){
                            listener.onComplete(classCircleDetailBean);
                        } else if (classCircleDetailBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(classCircleDetailBean.msg));
                        }
                    }

                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }

    }

    /**
     * Asks for new circle messages for gradeId and userId. oldIds is passed as one string, and
     * whatever list format the server expects must be built by the caller.
     */
    public void getNewMsgList(String token,String gradeId,String userId,String oldIds,final Listener<ClassCircleNewMsgBean> listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getNewMsgList(token,gradeId,userId, oldIds, new Callback<ClassCircleNewMsgBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(ClassCircleNewMsgBean classCircleNewMsgBean, Response response) {
                    // The usual three-way split. The ClassCircleNewMsgBean reaches onComplete
                    // unchanged.
                    if(classCircleNewMsgBean !=null){
                        if (classCircleNewMsgBean.ok()){
                            listener.onComplete(classCircleNewMsgBean);
                        } else if (classCircleNewMsgBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(classCircleNewMsgBean.msg));
                        }
                    }

                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }

    }



    /**
     * Likes or unlikes (by option) the item relationId in gradeId for userId. The reply is split
     * four ways, and the deleted-post case gets its own message.
     */
    public void likeClassCircle(String token,String gradeId,String userId,int option,String relationId,final Listener<AddLikeSucceedBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().likeClassCircle(token, gradeId, userId, option, relationId, new Callback<AddLikeSucceedBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(AddLikeSucceedBean addLikeSucceedBean, Response response) {
                    // userInvalid is tested before classCircleDeleted. For example, a reply for
                    // which both checks return true reports the invalid-user text, not the
                    // deleted-post text.
                    if (addLikeSucceedBean != null) {
                        if (addLikeSucceedBean.ok()) {
                            listener.onComplete(addLikeSucceedBean);
                        } else if (addLikeSucceedBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else if (addLikeSucceedBean.classCircleDeleted()) {
                            // A like on a post the server reports as deleted is reported with
                            // ErrorUtil's deleted-post text instead of the raw msg.
                            listener.onFail(ErrorUtil.getClassCircleDeleted());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(addLikeSucceedBean.msg));

                        }
                    }

                }

            });
        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Reloads one grade circle post by id. The result type is the nested
     * GradeCircleListBean.ReturnSingleGradeCircleBean, so a single post uses the list bean's inner
     * type.
     */
    public void getSingleGradeCircle(String token,String id,final Listener<GradeCircleListBean.ReturnSingleGradeCircleBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {

            getRemoteBusinessStore().getSingleGradeCircle(token, id,new Callback<GradeCircleListBean.ReturnSingleGradeCircleBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(GradeCircleListBean.ReturnSingleGradeCircleBean returnSingleGradeCircleBean, Response response) {
                    // The usual three-way split, without the deleted-post branch that the like,
                    // delete and reply calls have.
                    if (returnSingleGradeCircleBean != null) {
                        if (returnSingleGradeCircleBean.ok()) {
                            listener.onComplete(returnSingleGradeCircleBean);
                        } else if (returnSingleGradeCircleBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(returnSingleGradeCircleBean.msg));

                        }
                    }

                }

            });


        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Deletes circle post circleId in gradeId. The reply is split four ways: ok, invalid user,
     * already deleted, and other.
     */
    public void delClassCircle(String token,String circleId,String gradeId,final Listener<BaseBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().delClassCircle(token, circleId, gradeId, new Callback<BaseBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));				
				}
				
				@Override
				public void success(BaseBean response, Response arg1) {

				 // Deleting a post that is already gone is still reported through onFail, with the
				 // deleted-post message, not as a success.
				 if ( response != null ) {
					  if ( response.ok() )
						{
								listener.onComplete(response);
							  }
                          else if (response.userInvalid()) {
                              listener.onFail(ErrorUtil.getuserInvalid());
                          } else if (response.classCircleDeleted()) {
                              listener.onFail(ErrorUtil.getClassCircleDeleted());
                          }
                          else {
                              listener.onFail(ErrorUtil.getServerError(response.msg));

                          }
						}

				}
			});
		} catch (Exception  e) {
			if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


    /**
     * Posts a reply with content to gradeCircleId in gradeId for userId. replyId is forwarded as
     * given, so the store decides what a particular replyId value means.
     */
    public void replyGradeCircle(String token,String gradeCircleId,String gradeId,String userId,String content,String replyId,final Listener<AddCommentSucceedBean> listener) {
		if (listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().replyGradeCircle(token, gradeCircleId, gradeId, userId, content, replyId, new Callback<AddCommentSucceedBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}
				
				@Override
				public void success(AddCommentSucceedBean addCommentSucceedBean, Response arg1) {
					// The order is ok, userInvalid, classCircleDeleted, then server msg. A reply
					// to a removed post therefore shows the deleted-post text.
					if (addCommentSucceedBean != null) {
						if (addCommentSucceedBean.ok()) {
							listener.onComplete(addCommentSucceedBean);
						}  else if (addCommentSucceedBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else if (addCommentSucceedBean.classCircleDeleted()) {
                            listener.onFail(ErrorUtil.getClassCircleDeleted());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(addCommentSucceedBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());				
            }
		}		
	}


    /**
     * Deletes reply replyId. Note the argument order: replyId, classId, then circleId, and the
     * store call must keep that order.
     */
    public void delClassCircleReply(String token,String replyId,String classId,String circleId,final Listener<BaseBean> listener) {

		if (listener != null){
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().delClassCircleReply(token, replyId, classId, circleId, new Callback<BaseBean>() {
			
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));				
				}
			
				@Override
				public void success(BaseBean response, Response arg1) {
				    // Uses the same four-way split as delClassCircle, so a reply whose parent post
				    // was deleted gets the deleted-post message.
				    if ( response != null ) {
					    if ( response.ok() ) {
							listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else if (response.classCircleDeleted()) {
                            listener.onFail(ErrorUtil.getClassCircleDeleted());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
					}
				}
			});
		} catch (Exception e) {
			if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Lists the grades of schoolId as seen by userId. A non-ok reply is split into invalid user or
	 * server msg.
	 */
	public void getGradeList(String token,String schoolId, String userId,final Listener<GradeListBean> listener){

		if (listener != null){
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().getGradeList(token, schoolId, userId, new Callback<GradeListBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

				}

				@Override
				public void success(GradeListBean gradeListBean,
                                    Response arg1) {

					// A null GradeListBean leaves the listener after onStart with no further call.
					if (gradeListBean != null) {
                        if (gradeListBean.ok()) {
                            
							listener.onComplete(gradeListBean);
                        } else if (gradeListBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(gradeListBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
		}

	}

	/**
	 * Pages through successful lessons for gradeId, with keyWords, userId, order and size
	 * forwarded. page is an int while size is a String, and both reach the store unchanged.
	 */
	public void getSuccessLessonList(String token, String gradeId,
                                     String keyWords,String userId, int page, String order, String size, final Listener<SuccessLessonBean> listener) {

		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().getSuccessLessonList(token, gradeId,
					keyWords,userId, page, order, size,
					new Callback<SuccessLessonBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(SuccessLessonBean response, Response arg1) {
								// The usual three-way split of a present SuccessLessonBean.
								if ( response != null ) {
                                if ( response.ok()) {
												
										listener.onComplete(response);
										
									} 
								else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }									

							}
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Pages through plans for gradeId, filtered by requestType, lessonId and creator. page is an
	 * int and pageSize is a String, both passed unchanged.
	 */
	public void getPlanList(String token, String gradeId, String requestType,
                            String lessonId, int page, String creator, String pageSize, final Listener<GradePlanListBean> listener) {

		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().getPlanList(token, gradeId, requestType,
					lessonId, page, creator, pageSize,new Callback<GradePlanListBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(GradePlanListBean response, Response arg1) {
								// The usual three-way split. The GradePlanListBean reaches
								// onComplete as received.
								if ( response != null ) {
                                if ( response.ok()) {
												
										listener.onComplete(response);
										
									} 
								else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }									

							}
                        }
                    });
        } catch (Exception e) {
            if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Fetches the plan for one requestDate in gradeId, with requestType and lessonId. The nodata
	 * check comes before userInvalid, so a day without a plan is reported as ErrorUtil.noData().
	 */
	public void getDayPlan(String token, String gradeId, String requestDate,
                           String requestType, String lessonId, final Listener<DayPlanBean> listener) {

		if (listener != null){
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().getDayPlan(token, gradeId, requestDate,
                    requestType, lessonId, new Callback<DayPlanBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));

						}

						@Override
						public void success(DayPlanBean response, Response arg1) {
							if (response != null) {
                                if (response.ok()) {

										listener.onComplete(response);
                                } else if (response.nodata()) {
                                    listener.onFail(ErrorUtil.noData());
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Loads the resource categories of classId into a CategoryListBean, with the usual three-way
	 * split of the reply.
	 */
	public void getCategoryResource(String token, String classId,
			final Listener<CategoryListBean> listener) {

		if ( listener != null)
			listener.onStart();
		try {
			getRemoteBusinessStore().getCategoryResource(token, classId,
					new Callback<CategoryListBean>() {

						@Override
						public void failure(RetrofitError arg0) {
                            listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(CategoryListBean response,
								Response response1) {
							// A null CategoryListBean produces no listener call after onStart.
							if (response != null) {
                                if (response.ok()) {
										listener.onComplete(response);
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Uploads detail for classId, attributed to creator. The reply is a plain BaseBean with the
     * usual three-way split.
     */
    public void uploadClassInfo(String token, String classId, String creator,
                                String detail, final Listener<BaseBean> listener) {

        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().uploadClassInfo(token, classId, creator, detail,
                    new Callback<BaseBean>() {
                        @Override
                        public void failure(RetrofitError error) {
                            listener.onFail(ErrorString(error));
                        }

                        @Override
                        public void success(BaseBean response, Response response1) {
                            // Success is judged only by ok(); nothing from the reply is passed on
                            // except the bean itself.
                            if (response != null) {
                                if (response.ok()) {
                                    listener.onComplete(response);
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Sends a guide to gradeId from userId with subject, content, type, images and smsContent. All
     * eight values reach the store in this order, unchanged.
     */
    public void sendGuide(String token,
                          String userId,
                          String gradeId,
                          String subject,
                          String content,
                          int type,
                          String images,
                          String smsContent,
                          final Listener<BaseBean> listener) {

        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().sendGuide(token, userId, gradeId, subject, content, type, images, smsContent,
                    new Callback<BaseBean>() {

                        @Override
                        public void failure(RetrofitError arg0) {
                            listener.onFail(ErrorString(arg0));
                        }

                        @Override
                        public void success(BaseBean response, Response response1) {
                            // The usual three-way split of a BaseBean reply.
                            if (response != null) {
                                if (response.ok()) {
                                    listener.onComplete(response);
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Lists sent guides for boostGuideId, type and userId, paged by the String values page and
     * page_count. The result reuses GradePlanListBean, the same type getPlanList returns.
     */
    public void sendGuideList(String token,
                              String boostGuideId,
                              int type,
                              String userId, String page,
                              String page_count,
                              final Listener<GradePlanListBean> listener) {

        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().sendGuideList(token,boostGuideId,type,userId,page, page_count, new Callback<GradePlanListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(GradePlanListBean response, Response response1) {
                    // No invalid-user branch here: every non-ok status is shown through the
                    // server's msg.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));

                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through handbooks with page and page_size passed as Strings. Non-ok replies are split
     * into invalid user, no data, and server msg.
     */
    public void getHandBookList(String token, String page, String page_size, final Listener<HomeGuideListBean> listener) {

        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getHandBookList(token, page, page_size, new Callback<HomeGuideListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(HomeGuideListBean response, Response response1) {
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else if (response.nodata()) {
                            // An empty handbook list arrives as onFail with ErrorUtil.noData(),
                            // not as onComplete with no entries.
                            listener.onFail(ErrorUtil.noData());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads handbook entries for gradeId and id of the given type, paged by String page and
     * page_size. handBookHeadlineIds is forwarded as one string.
     */
    public void getHandBookInfo(String token,String gradeId,String id,int type,String page,String page_size,String handBookHeadlineIds,final Listener<HomeGuideInfoListBean> listener) {

        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getHandBookInfo(token,gradeId, id,type,page,page_size,handBookHeadlineIds, new Callback<HomeGuideInfoListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(HomeGuideInfoListBean response, Response response1) {
                    // The usual three-way split; there is no separate no-data branch in this
                    // method, unlike getHandBookList.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


    /**
     * Adds a handbook entry for gradeId and userId with type, code, codeName, sort, images and
     * content. There is no invalid-user branch in its reply handling.
     */
    public void addHandBook(String token,String gradeId,String userId,int type,String code, String codeName,int sort, String images,String content, final Listener<BaseBean> listener) {

        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().addHandBook(token,gradeId,userId,type, code, codeName,sort, images,content,new Callback<BaseBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(BaseBean response, Response response1) {
                    // Every non-ok reply, including an expired session, reaches the listener only
                    // as the server's msg.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }

                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


	/**
	 * Pages through albums for userId and gradeId by requesType, with int page and pageSize.
	 * nodataOTher is checked before userInvalid.
	 */
	public void getAlbumList(String token, String userId, int page, int pageSize,
                             String requesType, String gradeId, final Listener<GradeAlbumListBean> listener) {

		if (listener != null){
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().getAlbumList(token, userId, page, pageSize,
					requesType, gradeId, new Callback<GradeAlbumListBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(GradeAlbumListBean response,
								Response response1) {
							if (response != null) {
                                if (response.ok()) {
										listener.onComplete(response);
                                } else if (response.nodataOTher()){
                                    listener.onFail(ErrorUtil.noDataOther());
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Loads one album's photos for albumId, with page passed as a String. The usual three-way
	 * split applies.
	 */
	public void getAlbumInfo(String token, String page, String albumId,
			final Listener<GradeAlbumInfoBean> listener) {

		if (listener != null){
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().getAlbumInfo(token, page, albumId,
					new Callback<GradeAlbumInfoBean>() {

						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));
						}

						@Override
						public void success(GradeAlbumInfoBean response,
								Response response1) {
							// A null GradeAlbumInfoBean leaves the listener after onStart with no
							// further call.
							if (response != null) {
                                if (response.ok()) {
										listener.onComplete(response);
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Deletes photo photoId. The reply is a plain BaseBean classified as ok, invalid user or
	 * server msg.
	 */
	public void delPhoto(String token, String photoId,final Listener<BaseBean> listener) {
		
		if (listener != null) {		
			listener.onStart();
		}		
			try {				
                getRemoteBusinessStore().delPhoto(token, photoId,new Callback<BaseBean>() {
					
					@Override
					public void failure(RetrofitError arg0) {
						listener.onFail(ErrorString(arg0));
					}
				
					@Override
					public void success(BaseBean baseBean, Response arg1) {
						// Only a present body is classified. The listener gets no confirmation
						// call if the body is missing.
						if ( baseBean != null) {
                            if (baseBean.ok() ) {
								listener.onComplete(baseBean);
							} else if (baseBean.userInvalid()) {
                                listener.onFail(ErrorUtil.getuserInvalid());
                            } else {
                                listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                            }
                        }
                    }
                });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Deletes album albumId. Unlike delPhoto, this method has no invalid-user branch, so every
	 * non-ok reply uses the server's msg.
	 */
	public void delAlbum(String token, String albumId,
			final Listener<BaseBean> listener) {
		if (listener != null) {		
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().delAlbum(token, albumId,new Callback<BaseBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}
				
				@Override
				public void success(BaseBean baseBean, Response arg1) {
					// A non-ok reply goes straight to getServerError, so the text shown depends
					// entirely on the server's msg.
					if ( baseBean != null)	{
                        if (baseBean.ok()) {
							listener.onComplete(baseBean);
						} else  {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }

					}
				}
			});		
		} catch (Exception e) {
			if ( listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
		}
	}

	/**
	 * Creates an album or adds photos, depending on type, with requestName and photoId forwarded.
	 * The reply is a plain BaseBean with the usual three-way split.
	 */
	public void addAlbum(String token, int type, String requestName,
			String photoId, final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().addAlbum(token, type, requestName, photoId, new Callback<BaseBean>() {
				

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));

					
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// The usual three-way split of a BaseBean reply.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));

						}

					}
					
				}
			});
		} catch (Exception e) {
			if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Adds a plan of requestType to gradeId. Only success or a failure message comes back.
	 */
	public void addPlan(String token, String gradeId, String requestType,
			final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().addPlan(token, gradeId, requestType, new Callback<BaseBean>() {
				

				@Override
				public void failure(RetrofitError arg0) {

					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// The order is ok, userInvalid, then the server msg.
					if (baseBean != null) {
						if (baseBean.ok()) {

							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }

                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Loads the record of babyId into a BabyInfoBean, with the usual three-way split.
	 */
	public void getBabyInfo(String token, String babyId,
			final Listener<BabyInfoBean> listener) {
		if(listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().getBabyInfo(token, babyId, new Callback<BabyInfoBean>() {
				
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
					
				}
				
				@Override
				public void success(BabyInfoBean response, Response arg1) {
					// A null BabyInfoBean produces no listener call after onStart.
					if ( response != null ) {
                        if (response.ok() ) {
							listener.onComplete(response);
						} else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Removes the link between agentId and relationId. The reply is a plain BaseBean classified as
	 * ok, invalid user or server msg.
	 */
	public void unBind(String token, String agentId,String relationId,
			final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().unBind(token,agentId, relationId, new Callback<BaseBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
					
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// The usual three-way split of a BaseBean reply.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
						}
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Adds a child called name under userId. Only success or a failure message comes back, so the
	 * caller must reload to see the new record.
	 */
	public void addBaby(String token, String userId ,String name,final Listener<BaseBean> listener){
		if(listener!= null){
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().addBaby(token, userId, name, new Callback<BaseBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// The order is ok, userInvalid, then server msg.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));

						}

					}

				}
			});
		} catch (Exception e) {
			if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
			}
		}
	}

	/**
	 * Deletes the entry agentId for userId, with the usual three-way split of the BaseBean reply.
	 */
	public void delBaby(String token,String userId, String agentId,final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().delBaby(token,userId, agentId, new Callback<BaseBean>() {
				

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// A null body is ignored; otherwise the three branches are the same as in
					// addBaby.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }

                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Adds relationId of the given type to the user's collection. The reply is a
	 * CollectionStateBean, so the caller receives the collection state the server returns.
	 */
	public void collectAdd(String token,
                           String relationId,
                           int type,
                           final Listener<CollectionStateBean> listener) {

		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().collectAdd(token,relationId, type, new Callback<CollectionStateBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

                @Override
                public void success(CollectionStateBean response, Response arg1) {
                    // The usual three-way split of a CollectionStateBean reply.
                    if (response != null) {
						if (response.ok()) {
							listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
					}
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * A second add-to-collection request that also sends title, publisher and thumbnail with
     * favoriteId and type. It returns a CollectionBean, not the CollectionStateBean that
     * collectAdd returns.
     */
    public void AddCollect(String token,
                           String favoriteId,
                           int type,
                           String title,
                           String publisher,
                           String thumbnail,
                           final Listener<CollectionBean> listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().AddCollect(token, favoriteId, type, title, publisher, thumbnail, new Callback<CollectionBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(CollectionBean response, Response arg1) {
                    // The usual three-way split of a CollectionBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
					}
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


    /**
     * Likes favoriteId of the given type. The LikeBean reply reaches onComplete as received.
     */
    public void addLike(String token, String favoriteId,int type,
			final Listener<LikeBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().addLike(token, favoriteId, type,new Callback<LikeBean>() {
				

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(LikeBean response, Response arg1) {
					// The order is ok, userInvalid, then server msg.
					if (response != null) {
						if (response.ok()) {
							listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }

    }

	/**
	 * Removes the like on favoriteId. Only success or a failure message comes back, with no
	 * updated like state.
	 */
	public void likeDel(String token, String favoriteId,
			final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().likeDel(token, favoriteId, new Callback<BaseBean>() {

				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}

				@Override
				public void success(BaseBean baseBean, Response response) {
					// The usual three-way split of a BaseBean reply.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Removes favoriteId from the collection; the reply is a plain BaseBean.
	 */
	public void collectDel(String token, String favoriteId,
			final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().collectDel(token, favoriteId, new Callback<BaseBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}
				
				@Override
				public void success(BaseBean baseBean, Response response) {
					// The usual three-way split of a BaseBean reply.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Pages through the collection of agentId, with an int page, a String pageSize and
	 * requestRelationId forwarded unchanged.
	 */
	public void collectList(String token, String agentId,
                            int page, String pageSize, String requestRelationId,
                            final Listener<MyCollectionListBean> listener) {
		if (listener != null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().collectList(token, agentId, page,
					pageSize, requestRelationId,
					new Callback<MyCollectionListBean>() {
						
						@Override
						public void failure(RetrofitError arg0) {
							listener.onFail(ErrorString(arg0));													
						}
						
						@Override
						public void success(MyCollectionListBean response,
								Response response1) {
							// The usual three-way split of a MyCollectionListBean reply.
							if (response != null) {
                                if (response.ok()) {
										listener.onComplete(response);
                                } else if (response.userInvalid()) {
                                    listener.onFail(ErrorUtil.getuserInvalid());
                                } else {
                                    listener.onFail(ErrorUtil.getServerError(response.msg));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null){
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Loads school information by gradeId, not by a school id, into a SchoolInfoBean.
	 */
	public void getSchoolInfo(String token,String gradeId,
			final Listener<SchoolInfoBean> listener) {
		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().getSchoolInfo(token, gradeId, new Callback<SchoolInfoBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));				
				}
				
				@Override
				public void success(SchoolInfoBean response, Response arg1) {
					// The usual three-way split of a SchoolInfoBean reply.
					if (response != null) {
						if (response.ok()) {
							listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Creates a school from schoolName alone. Compare getCreateSchool, which sends a full address
	 * and coordinates.
	 */
	public void addSchool(String token, String schoolName,
			final Listener<BaseBean> listener) {
		if (listener != null) {
			listener.onStart();
		}
		try {
			getRemoteBusinessStore().addSchool(token, schoolName, new Callback<BaseBean>() {
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));							
				}
				
				@Override
				public void success(BaseBean baseBean, Response response) {
					// The usual three-way split of a BaseBean reply.
					if (baseBean != null) {
						if (baseBean.ok()) {
							listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

	/**
	 * Fetches the HomeGuideCount for userType and gradeId, with the usual three-way split.
	 */
	public void getCount(String token, String userType, String gradeId,
			final Listener<HomeGuideCount> listener) {
		
		if(listener != null){
			listener.onStart();
		}
		
		try{
			getRemoteBusinessStore().getCount(token, userType, gradeId, new Callback<HomeGuideCount>() {
				
				
				@Override
				public void failure(RetrofitError arg0) {
					listener.onFail(ErrorString(arg0));
				}
				
				@Override
				public void success(HomeGuideCount count, Response arg1) {
					
					// A null count object yields no listener call after onStart.
					if( count != null ){
                        if ( count.ok()){
							listener.onComplete(count);
                        } else if (count.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(count.msg));
                        }
					}					
				}
			});						
			
		}catch(Exception e){
			
			if(listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
			
		}		

	}

	/**
	 * Deletes lesson lessonId. There is no invalid-user branch, so an expired session shows as the
	 * server's msg.
	 */
	public void delLesson(String token,String lessonId ,final Listener<BaseBean> listener) {
		if (listener!= null) {
			listener.onStart();
		}

		try {
			getRemoteBusinessStore().delLesson(token, lessonId, new Callback<BaseBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(BaseBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Adds a lesson named LessonName for userId. As with delLesson, every non-ok reply shows the
     * server's msg.
     */
    public void addLesson(String token, String userId, String LessonName, final Listener<BaseBean> listener) {
        if (listener!= null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().addLesson(token, userId, LessonName, new Callback<BaseBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(BaseBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through the lessons of gradeId with int page and pageSize. There is no invalid-user
     * branch.
     */
    public void getGradeLessonList(String token, String gradeId, int page, int pageSize, final Listener<GradeLessonListBean> listener) {
        if (listener!= null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getGradeLessonList(token, gradeId, page, pageSize, new Callback<GradeLessonListBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(GradeLessonListBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through daily records for userId and gradeId on requestDate, which here is a String.
     * There is no invalid-user branch.
     */
    public void getDailyList(String token, String userId, int page, String gradeId, String requestDate, final Listener<SchoolDataBean> listener) {
        if (listener!= null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getDailyList(token, userId, page, gradeId, requestDate,  new Callback<SchoolDataBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(SchoolDataBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads one daily record by id and dailyId. Here requestDate is an int, not a String as in
     * getDailyList, and requestType selects the view.
     */
    public void getDailyInfo(String token, String id, int  requestDate, int requestType, String dailyId, final Listener<DayInfoBean> listener) {
        if (listener!= null) {
            listener.onStart();
        }

        try {

            getRemoteBusinessStore().getDailyInfo(token, id, requestDate, requestType, dailyId, new Callback<DayInfoBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(DayInfoBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if ( listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through an album-style view of daily entries for agentId and relationId, with
     * requestViewType forwarded unchanged. There is no invalid-user branch.
     */
    public void getAlbumDailyInfo(String token, String agentId, int page, int requestViewType, String relationId, final Listener<AlbumDetailBean> listener) {
        if (listener!= null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getAlbumDailyInfo(token, agentId, page,requestViewType,relationId, new Callback<AlbumDetailBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(AlbumDetailBean response, Response arg1) {
                    // Only ok() is tested; anything else becomes a server error.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

            });
        } catch (Exception e) {
            if ( listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Renames schoolId to schoolName. Only success or a failure message comes back, so the caller
     * updates any displayed name itself.
     */
    public void getModifySchoolName(String token, String schoolId, String schoolName, final Listener<BaseBean> listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getModifySchoolName(token, schoolId, schoolName, new Callback<BaseBean>() {

                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(BaseBean response, Response arg1) {
                    // The usual three-way split of a BaseBean reply.
                    if (response != null ) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());

                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


    /**
     * Lists the classes of schoolId into a ClassListBean, with the usual three-way split.
     */
    public void getClassList(String token, String schoolId, final Listener<ClassListBean> listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getClassList(token, schoolId, new Callback<ClassListBean>() {
                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(ClassListBean response, Response arg1) {
                    // A null ClassListBean produces no listener call after onStart.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Searches schools by keywords within provinceId, one int page at a time, with the usual
     * three-way split.
     */
    public void getSearchSchoolList(String token, String keywords, int page, String provinceId, final Listener<SearchSchoolBean> listener){
        if(listener != null){
            listener.onStart();
        }

        try{
            getRemoteBusinessStore().getSearchSchoolList(token, keywords, page, provinceId, new Callback<SearchSchoolBean>() {


                @Override
                public void failure(RetrofitError arg0) {
                    listener.onFail(ErrorString(arg0));
                }

                @Override
                public void success(SearchSchoolBean response, Response arg1) {
                    // The usual three-way split of a SearchSchoolBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        }catch (Exception  e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }

        }

    }

    /**
     * Submits a review decision, with audit_object_type, audit_id and audit_reason forwarded
     * unchanged. The reply is a plain BaseBean.
     */
    public void userReview(String token, int audit_object_type, String audit_id, String audit_reason, final Listener<BaseBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().userReview(token, audit_object_type, audit_id,audit_reason, new Callback<BaseBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(BaseBean response, Response p2) {
                    // The usual three-way split of a BaseBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Fetches the user's status for reviewType as an AccountBean, the type login returns. Unlike
     * login, it separates an invalid session from other failures.
     */
    public void getUserStatus(String token, int reviewType, final Listener<AccountBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getUserStatus(token, reviewType, new Callback<AccountBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(AccountBean response, Response p2) {
                    // The usual three-way split of an AccountBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through review messages with int page and page_size and a filter string. Non-ok
     * replies have four outcomes, one of them being the userUnExit check.
     */
    public void getAuditLists(String token, int page, int page_size, String filter, final Listener<ReviewMessageBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getAuditLists(token, page, page_size, filter, new Callback<ReviewMessageBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(ReviewMessageBean response, Response p2) {
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else if (response.userUnExit()) {
                            listener.onFail(ErrorUtil.getUnUserExit());

                        }

                        else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads a LessonListBean for userId and activity_type, limited by page_size, with the usual
     * three-way split.
     */
    public void getLesson(String token, String userId, String activity_type, String page_size, final Listener<LessonListBean> listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getLesson(token, userId, activity_type, page_size, new Callback<LessonListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(LessonListBean response, Response arg1) {
                    // The usual three-way split of a LessonListBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads a LessonListBean for userId using only the token and user. It shares its result type
     * with getLesson, getCampaignPlan and the first getTeachingResource.
     */
    public void getThemeHuangChuan(String token, String userId, final Listener<LessonListBean> listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getThemeHuangChuan(token, userId, new Callback<LessonListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(LessonListBean response, Response arg1) {
                    // The usual three-way split of a LessonListBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads a LessonListBean for userId filtered by classFormal and grade, with the usual
     * three-way split.
     */
    public void getCampaignPlan(String token, String userId, String classFormal, String grade, final Listener<LessonListBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getCampaignPlan(token, userId, classFormal, grade, new Callback<LessonListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(LessonListBean response, Response p2) {
                    // The usual three-way split of a LessonListBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * First of two getTeachingResource overloads. This one takes campaignPlan and requestType and
     * returns a LessonListBean. The seven-argument overload below returns a ResourcesBean instead,
     * and Java picks between them by argument count.
     */
    public void getTeachingResource(String token, String userId, String campaignPlan, String requestType, final Listener<LessonListBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getTeachingResource(token, userId, campaignPlan,requestType, new Callback<LessonListBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(LessonListBean response, Response arg1) {
                    // The usual three-way split of a LessonListBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }


    /**
     * Fetches the list of grade types using only the token, with the usual three-way split.
     */
    public void getThemeGradeList(String token, final Listener<GradeTypeBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getThemeGradeList(token, new Callback<GradeTypeBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(GradeTypeBean response, Response arg1) {
                    // The usual three-way split of a GradeTypeBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }
    
    /**
     * Fetches the themes for one gradeType, typically a value taken from the getThemeGradeList
     * result.
     */
    public void getGradeThemeList(String token, String gradeType,final Listener<GradeThemeBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getGradeThemeList(token, gradeType, new Callback<GradeThemeBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(GradeThemeBean response, Response p2) {
                    // The usual three-way split of a GradeThemeBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Pages through articles of column_id for userId, with keywords, page, page_size and type all
     * passed as Strings.
     */
    public void getArticle(String token,String userId,String column_id, String keywords, String page, String page_size, String type,final Listener<ArticleBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getArticle(token,userId,column_id, keywords,page, page_size, type, new Callback<ArticleBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(ArticleBean response, Response p2) {
                    // The usual three-way split of an ArticleBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * The seven-argument getTeachingResource. It sends agent_id, class_id, program_classification,
     * source_name and String paging, and returns a ResourcesBean.
     */
    public void getTeachingResource(String httpToken, String agent_id, String class_id, String program_classification,String source_name, String page,String page_size, final Listener<ResourcesBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getTeachingResource(httpToken, agent_id, class_id, program_classification, source_name,page, page_size, new Callback<ResourcesBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(ResourcesBean response, Response p2) {
                    // The usual three-way split of a ResourcesBean reply.
                    if (response != null) {
                        if (response.ok()) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Fetches the course sort data using only the token, with the usual three-way split.
     */
    public void getCourseSort(String token,final Listener<CampaignPlanCourseSortBean> listener){
        if ( listener != null){
            listener.onStart();
        }

        try{

            getRemoteBusinessStore().getCourseSort(token,new Callback<CampaignPlanCourseSortBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CampaignPlanCourseSortBean response, Response p2) {
                    // The usual three-way split of a CampaignPlanCourseSortBean reply.
                    if (response != null){
                        if (response.ok()){
                            listener.onComplete(response);
                        } else if (response.userInvalid()){
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });

        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Sends the client's version, wx_code and platform to the update check. Deciding whether an
     * update exists is left to the CheckAppUpdataBean the caller receives.
     */
    public void checkAppUpdata(String token,String version,String wx_code,String platform, final Listener<CheckAppUpdataBean> listener){
        if ( listener !=  null) {
            listener.onStart();
        }
        try {

            getRemoteBusinessStore().checkAppUpdata(token,version,wx_code,platform,new Callback<CheckAppUpdataBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CheckAppUpdataBean response, Response p2) {
                    // An invalid session fails the update check too, because userInvalid is tested
                    // before the server msg.
                    if (response != null){
                        if (response.ok()){
                            listener.onComplete(response);
                        } else if (response.userInvalid()){
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Fetches the AuditInfoBean using only the token. A reply with code 3001 is accepted as
     * completion even when ok() is false.
     */
    public void getAuditInfo(String token, final Listener<AuditInfoBean> listener){
        if(listener != null)
        {
            listener.onStart();
        }
        try{
            getRemoteBusinessStore().getAuditInfo(token,new Callback<AuditInfoBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(AuditInfoBean response, Response p2) {
                    if(response != null){
                        // Worked example: code 3001 with ok() false goes to onComplete. Callers
                        // must therefore inspect the bean to tell that reply from a plain success.
                        if(response.ok() || response.code == 3001){
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the province list into a CitysBean. This is the first step of the province, city, area
     * and street chain below, and each list also accepts code 3001 as completion.
     */
    public void getProvinceList(String token,final Listener<CitysBean> listener) {

        if (listener != null) {
            listener.onStart();
        }
        try {

            getRemoteBusinessStore().getProvinceList(token,new Callback<CitysBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CitysBean response, Response p2) {
                    if (response != null) {
                        // The 3001 exception is tested together with ok(), before userInvalid, so
                        // such a reply never reaches the failure branches.
                        if (response.ok() || response.code == 3001) {
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the cities of province into a CitysBean, the same type as the province list, with 3001
     * also treated as completion.
     */
    public void getCityList(String token,String province,final Listener<CitysBean> listener){

        if (listener != null){
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().getCityList(token, province,new Callback<CitysBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CitysBean response, Response p2) {
                    if (response != null){
                        // Same acceptance rule as the province list: ok() or code 3001 reaches
                        // onComplete.
                        if (response.ok() || response.code == 3001){
                            listener.onComplete(response);
                        } else if (response.userInvalid()){
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the areas of city into a CitysBean, with 3001 also treated as completion.
     */
    public void getAreaList(String token,String city,final Listener<CitysBean> listener){
        if (listener != null){
            listener.onStart();
        }
        try{
            getRemoteBusinessStore().getAreaList(token,city,new Callback<CitysBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CitysBean response, Response p2) {
                    if (response != null){
                        // Same acceptance rule: ok() or code 3001 reaches onComplete.
                        if (response.ok() || response.code == 3001){
                            listener.onComplete(response);
                        } else if (response.userInvalid()){
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the streets of district into a CitysBean. It is the last level of the region chain and
     * shares its 3001 rule.
     */
    public void getStreestList(String token,String district,final Listener<CitysBean> listener){
        if (listener !=null){
            listener.onStart();
        }

        try {

            getRemoteBusinessStore().getStreestList(token,district, new Callback<CitysBean>() {
                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }

                @Override
                public void success(CitysBean response, Response p2) {
                    if (response != null){
                        // Same acceptance rule: ok() or code 3001 reaches onComplete.
                        if (response.ok() || response.code == 3001){
                            listener.onComplete(response);
                        } else if (response.userInvalid()){
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }
            });
        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads a SchoolsBean using only the token. success is declared before failure here, which
     * changes nothing, since Retrofit calls exactly one of them.
     */
    public void getSchoolList(String token,final Listener<SchoolsBean> listener){
        if (listener != null){
            listener.onStart();
        }

        try {

            getRemoteBusinessStore().getSchoolList(token, new Callback<SchoolsBean>() {
                @Override
                public void success(SchoolsBean response, Response p2) {
                    if (response != null){
                        // Unlike the region lists, this method has no 3001 exception; only ok()
                        // completes.
                        if (response.ok()){
                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Applies to create a park, sending parkName, region ids, address, contact name and phone,
     * parkPopulation and districtName, all as Strings. ok() or code 3001 reaches onComplete.
     */
    public void applyCreatePark(String token,String parkName,String provinceId,String cityId,String districtId,String address,String contactName,String contactPhone,String parkPopulation,String districtName, final Listener<CreateParkBean> listener){
        if (listener != null ){
            listener.onStart();
        }
            try{

            // Ten String arguments in a row are easy to swap without a compile error, so keep this
            // order identical to the store's applyCreatePark.
            getRemoteBusinessStore().applyCreatePark(token,parkName,provinceId,cityId,districtId,address,contactName,contactPhone,parkPopulation,districtName,new Callback<CreateParkBean>() {

                @Override
                public void success(CreateParkBean response, Response p2) {
                    if (response != null){
                        // A reply with code 3001 completes even if ok() is false, so the
                        // CreateParkBean may carry a non-ok state.
                        if (response.ok() || response.code == 3001) {

                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });

            } catch (Exception e){
                if (listener != null) {
                    listener.onFail(ErrorUtil.getNetworkError());
                }
            }
    }

    /**
     * Withdraws the park application classFamilyId for userId. The reply is a ResultBooleanBean,
     * and code 3001 also counts as completion.
     */
    public void cancelApplyPark(String token,String classFamilyId,String userId,final Listener<ResultBooleanBean> listener){
        if (listener != null){
            listener.onStart();
        }

        try{

            getRemoteBusinessStore().cancelApplyPark(token,classFamilyId,userId,new Callback<ResultBooleanBean>() {

                @Override
                public void success(ResultBooleanBean response, Response p2) {
                    if (response != null){
                        // Same acceptance rule as applyCreatePark: ok() or code 3001 reaches
                        // onComplete.
                        if (response.ok() || response.code == 3001) {

                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });

        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Requests to join classFormal for userId with password. listener is not declared final but is
     * never reassigned, which lets the anonymous callback capture it as effectively final.
     */
    public void joinPark(String httpToken, String classFormal, String userId, String password, Listener<JoinParkBean> listener){
        if (listener != null){
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().joinPark(httpToken, classFormal, userId, password, new Callback<JoinParkBean>() {

                @Override
                public void success(JoinParkBean response, Response p2) {
                    if (response != null){
                        // ok() or code 3001 reaches onComplete with the JoinParkBean.
                        if (response.ok() || response.code == 3001) {

                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });

        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the base info of classFormal into a ParkBaseInfoBean, with code 3001 also accepted.
     */
    public void parkBaseInfo(String token,String classFormal,final Listener<ParkBaseInfoBean> listener){
        if (listener != null){
            listener.onStart();
        }

        try{

            getRemoteBusinessStore().parkBaseInfo(token,classFormal,new Callback<ParkBaseInfoBean>() {

                @Override
                public void success(ParkBaseInfoBean response, Response p2) {
                    if (response != null){
                        // ok() or code 3001 reaches onComplete.
                        if (response.ok() || response.code == 3001) {

                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });
        } catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Withdraws the join request for classFormal. The ResultBooleanBean reply also accepts code
     * 3001.
     */
    public void cancelJoinPark(String httpToken, String classFormal,final Listener<ResultBooleanBean> listener) {

        if (listener != null){
            listener.onStart();
        }
        try{

            getRemoteBusinessStore().cancelJoinPark(httpToken, classFormal, new Callback<ResultBooleanBean>() {

                @Override
                public void success(ResultBooleanBean response, Response p2) {
                    if (response != null){
                        // ok() or code 3001 reaches onComplete.
                        if (response.ok() || response.code == 3001) {

                            listener.onComplete(response);
                        } else if (response.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(response.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });
        }catch (Exception e){
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    /**
     * Loads the school details of classId into a SchoolDetailBean. Unlike the park calls above,
     * only ok() completes here.
     */
    public void getSchoolDetail(String token, String classId, final Listener<SchoolDetailBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().getSchoolDetail(token, classId, new Callback<SchoolDetailBean>() {
                @Override
                public void success(SchoolDetailBean schoolsBean, Response arg1) {
                    // The usual three-way split of a SchoolDetailBean reply.
                    if (schoolsBean != null) {
                        if (schoolsBean.ok()) {
                            listener.onComplete(schoolsBean);
                        } else if (schoolsBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(schoolsBean.msg));
                        }
                    }

                }

                @Override
                public void failure(RetrofitError e) {
                    listener.onFail(ErrorString(e));
                }
            });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }

        }
    }
    /**
     * Leaves the school classFamilyId for userId, giving cause, an int identity and teacherId. The
     * reply is a ResultBooleanBean, and only ok() counts as success, with no 3001 exception.
     */
    public void leaveSchool(String httpToken, String userId, String classFamilyId, String cause, int identity, String teacherId, final Listener<ResultBooleanBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().leaveSchool(httpToken, userId, classFamilyId, cause, identity, teacherId, new Callback<ResultBooleanBean>() {
                @Override
                public void success(ResultBooleanBean resultBooleanBean, Response response) {
                    // The usual three-way split of a ResultBooleanBean reply.
                    if (resultBooleanBean != null) {
                        if (resultBooleanBean.ok()) {
                            listener.onComplete(resultBooleanBean);
                        } else if (resultBooleanBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(resultBooleanBean.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }
    /**
     * Changes branch_name and the address (province_id, city_id, area_id, address) of
     * classFamilyId. Only ok() counts as success.
     */
    public void changeSchoolInfo(String httpToken, String classFamilyId, String branch_name, String province_id, String city_id, String area_id, String address, final Listener<ResultBooleanBean> listener){
        if (listener != null) {
            listener.onStart();
        }

        try {
            getRemoteBusinessStore().changeSchoolInfo(httpToken, classFamilyId, branch_name, province_id, city_id, area_id, address, new Callback<ResultBooleanBean>() {
                @Override
                public void success(ResultBooleanBean applyCertificationBean, Response arg1) {
                    // The usual three-way split of a ResultBooleanBean reply.
                    if (applyCertificationBean != null) {
                        if (applyCertificationBean.ok()) {
                            listener.onComplete(applyCertificationBean);
                        } else if (applyCertificationBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(applyCertificationBean.msg));
                        }
                    }

                }

                @Override
                public void failure(RetrofitError e) {
                    listener.onFail(ErrorString(e));
                }
            });

        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }

    }
    /**
     * Sets the grades of classFormal, passed as one string. The reply is a plain BaseBean with the
     * usual three-way split.
     */
    public void setClasses(String httpToken,String classFormal,String grades,final Listener<BaseBean> listener){
        if (listener != null) {
            listener.onStart();
        }
        try {
            getRemoteBusinessStore().setClasses(httpToken, classFormal, grades, new Callback<BaseBean>() {
                @Override
                public void success(BaseBean baseBean, Response response) {
                    // The usual three-way split of a BaseBean reply.
                    if (baseBean != null) {
                        if (baseBean.ok()) {
                            listener.onComplete(baseBean);
                        } else if (baseBean.userInvalid()) {
                            listener.onFail(ErrorUtil.getuserInvalid());
                        } else {
                            listener.onFail(ErrorUtil.getServerError(baseBean.msg));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    listener.onFail(ErrorString(error));
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(ErrorUtil.getNetworkError());
            }
        }
    }

    // Maps the last recorded client error to a message; the passed error itself is not inspected.
    public String ErrorString(RetrofitError e){

        // Starts as null and is returned as null when the kind matches none of the four branches
        // below.
        String error =null;

        // The result depends on whatever error the static ClientException.mException holds when
        // this callback runs, not on the error Retrofit reported to this request.
        RetrofitError error2 = ClientException.mException;

        // Each branch maps one RetrofitError.Kind constant to its ErrorUtil text. For example,
        // Kind.HTTP yields ErrorUtil.getHttpError(). Retrofit's Kind enum has exactly these four
        // values, so together the branches cover every kind.
        if( error2.getKind() == RetrofitError.Kind.NETWORK){
            error = ErrorUtil.getNetworkError();
        }
        else if( error2.getKind() == RetrofitError.Kind.HTTP){
            error = ErrorUtil.getHttpError();
        }
        else if( error2.getKind() == RetrofitError.Kind.UNEXPECTED){
            error = ErrorUtil.getUnExpetedError();
        }
        else if( error2.getKind() == RetrofitError.Kind.CONVERSION){
            error = ErrorUtil.getConversionError();
        }

        // The returned text goes straight into listener.onFail by every failure callback in this
        // class.
        return error;

    }


	/**
	 * Holder for the lazily built singleton. The JVM initializes it on first access and runs that
	 * initialization only once, even across threads.
	 */
	private static class SingletonHolder {
		/**
		 * The one instance that getInstance returns, created with the private constructor when
		 * SingletonHolder is first initialized.
		 */
		public static final UserBusinessController INSTANCE = new UserBusinessController();
	}
}
