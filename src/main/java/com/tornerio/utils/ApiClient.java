/*
 * Runs HTTP requests on a shared pool of three worker threads and delivers each outcome on the
 * Android main thread. Each public method wraps its arguments in a Runnable task and hands it to
 * the executor. The task calls HttpUtil and logs the body through AppLogger. It then converts the
 * body with fastjson to the callback's declared type, or passes the raw text when that type is
 * String, and posts onSuccess or onError through the main-looper Handler. The singleton owns the
 * handler and the executor, so every caller shares the same queue and thread limit.
 */
package com.tornerio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.farsunset.ichat.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * API客户端
 *
 */
public class ApiClient {
	
	 /**
	  * volatile lets the double-checked locking in getInstance publish a fully built instance to
	  * other threads.
	  */
	 private static volatile ApiClient instance=null;
	 private Handler mainHandler;
	 /**
	  * Fixed at three threads: a fourth request waits in the executor's queue until one of the
	  * running tasks finishes.
	  */
	 private ExecutorService executor;
	 
	 private ApiClient(){
		 mainHandler=new Handler(Looper.getMainLooper());
		 executor= Executors.newFixedThreadPool(3);
	 }
	    /**
	     * The first null check skips the lock once the instance exists; the second, inside the
	     * lock, stops two threads that both saw null from each building a client.
	     */
	    public static ApiClient getInstance(){
	        if(instance==null){
	            synchronized(ApiClient.class){
	                if(instance==null){
	                    instance=new ApiClient();
	                }
	            }
	        }
	        return instance;
	    }
	 private class GetTask implements  Runnable{
		 private String url;
		 private TypedCallback callback;
		 GetTask(String url,TypedCallback callback){  
			 this.url=url; 
			 this.callback=callback; 
		 }
		 
		@Override
		public void run() {
			// Blocks this worker thread while the stream opens; a null result is reported through
			// onError without reading or closing anything.
			InputStream in = HttpUtil.getInstance().openStream(url);
			if (in == null){
				mainHandler.post(new Runnable(){
				@Override
				public void run(){
				callback.onError();
				}});
			}else{
		    try {
				final String getResult = StringUtils.initVariableStream(in); // 打印返回信息
		    	AppLogger.debug("HttpLog", "getResult:"+getResult);
		    	// A plain Class prints as "class java.lang.String", so this matches only a
		    	// callback whose type is String.class; an anonymous TypedCallback<String> yields
		    	// exactly that and gets the raw body, while any other type, including a generic
		    	// one such as List<Foo>, is parsed as JSON below.
		    	if(callback.getType()!=null&&callback.getType().toString().equals("class java.lang.String")){
		    		mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(getResult);
							
						}
					});
		    		
		    	}else{
		    		// Parsing happens on the worker thread; a malformed body throws here and is
		    		// caught below, so the success post is skipped and onError runs instead.
		    		final Object fst = JSON.parseObject(getResult, callback.getType());	
		    		mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(fst);
							
						}
					});
		    	}

	} catch (Exception e) {  //专门对获取网络以及解析失败的数据进行处理
		AppLogger.error("getResult", e.toString()); // 打印解析出错信息
		e.printStackTrace();
		// Failure is posted to the main thread just like success, so this task's callbacks only
		// run on the main thread.
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				callback.onError();
			}
		});
		
	} finally{
		try {
			// Runs after both success and failure and closes the stream opened above; this branch
			// is reached only when in is non-null.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();	
		}
	  }
	  }
	}
	 	 
	 }
	 
	 public void getRequest(String url,TypedCallback callback){

		 AppLogger.debug("HttpLog", "get url:"+url); // 打印指定的URI
		 Log.i("ApiTrace", "接口地址========="+url);
         // Returns at once; the response arrives later through the callback on the main thread.
         executor.execute(new GetTask(url ,callback));
	}
	 /**
	  * Unlike GetTask, always parses the body as JSON and hands the callback both the parsed
	  * object and the raw text, so the receiver can keep the original body.
	  */
	 private class StreamParseTask implements Runnable{
		 private String url;
		 private TypedStreamCallback callback;
		 StreamParseTask(String url,TypedStreamCallback callback){
			  this.url=url;
			  this.callback=callback;
		 }
		@Override
		public void run() {
			final InputStream in = HttpUtil.getInstance().openStream(url);
			if(in==null){
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure();
					}
				});
			}else{
				try{
					final String result= StringUtils.initVariableStream(in);
					AppLogger.debug("HttpLog", "getResult:"+result);
					final Object fst= JSON.parseObject(result,callback.getType());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(fst,result);
						}
					});
				}catch (Exception e){
					e.printStackTrace();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure();
						}
					});
				}finally {
					try{
						in.close();
					}catch (IOException e){
						e.printStackTrace();
					}
				}
			}
		}
	 }
	 public void getStreamRequest(String url, TypedStreamCallback callback){
		 AppLogger.debug("HttpLog", "get url:"+url); // 打印指定的URI
		 executor.execute(new StreamParseTask(url,callback));
	 }
	private class PostTask implements Runnable {
		 String url;
		 Map<String, String> params = null;
		 Context context;
		 TypedCallback callback;
		 
		  PostTask(String url, Map<String,String> params,Context context,TypedCallback callback){ 
			 this.url=url; 
			 this.params=params;
			 this.context=context;
			 this.callback=callback;
		 }
		@Override
		public void run() {
			String postResult=null;
			try {
				// Sends params with UTF-8 encoding and passes the context through to
				// HttpUtil.post.
				postResult = HttpUtil.post(url, params,"UTF-8", context);
				AppLogger.debug("HttpLog", "postResult:"+postResult);  // 打印Post请求返回信息
			
			 // With a null callback the request still runs, but its result is only logged and any
			 // exception only printed.
			 if(callback!=null){
				 // Same choice as in GetTask: String.class gets the raw body, and any other type
				 // is parsed with fastjson on this worker thread.
				 if(callback.getType().toString().equals("class java.lang.String")){
		    		final String fst=postResult;	
				    		mainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									
									callback.onSuccess(fst);										
								}
							});
				    		
				   }else{
				    			final Object fst = JSON.parseObject(postResult, callback.getType());	
							     mainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									callback.onSuccess(fst);
									
								}
							});
							
							}
			 }
			
			} catch (Exception e) {  //专门对获取网络以及解析失败的数据进行处理
				e.printStackTrace();
			if(callback!=null)	
				mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					callback.onError();
				}
			});
			
		}
			
		}
		
		
	}
	 public void postWithContext(String url,Map<String,String> params, Context context,TypedCallback callback){
		 executor.execute(new PostTask(url,params,context,callback));
	 }
	 
	 /**
	  * Turns each local file named in fileParams into a Base64 string, adds it to encodedFiles
	  * under the same key, then posts encodedFiles as a form.
	  */
	 private class PostFilesTask implements Runnable{
		 String url;
		 Map<String, String> encodedFiles=null;
		 Map<String, String> headers=null;
		 Map<String, String> fileParams=null;
		 TypedCallback callback;
		 PostFilesTask(String url,Map<String,String> encodedFiles,Map<String, String> fileParams,TypedCallback callback){
			 this.url=url;
			 this.encodedFiles=encodedFiles;
			 this.fileParams=fileParams;
			 this.callback=callback;
		 }
		 @Override
			public void run() {
			try {
				// When fileParams is null, encodedFiles is posted as the caller gave it.
				if(fileParams!=null){
					for(Map.Entry<String, String> entry:fileParams.entrySet()){
						String fileKey = entry.getKey();
                        String fileName = entry.getValue();
						// An entry with an empty path is skipped, so its key is not added to
						// encodedFiles.
						if(TextUtils.isEmpty(fileName))
					    	continue;
						File attbFile = new File(fileName);
						 InputStream is = null;
			            	try {
			            		is = new FileInputStream(attbFile);
								long fileLength = attbFile.length();
								// The buffer is the file length plus 100 spare bytes, filled by a
								// single read, and only the numRead bytes read are encoded. For
								// example, a 2,000-byte file gets a 2,100-byte buffer, and if the
								// read returns all of it, 2,000 bytes are encoded.
								byte[] result = new byte[(int) fileLength+100];
								int numRead = 0;
								 numRead = is.read(result);
								 String encodedFile = Base64.encodeToString(result, 0, numRead, Base64.DEFAULT);
								 // Writes into the caller's map, so encodedFiles must be non-null
								 // and mutable whenever fileParams has entries, and the caller's
								 // map holds the encoded files after the task runs.
								 encodedFiles.put(fileKey, encodedFile);
			                    
			                } catch (IOException e) {
			                    // A file that cannot be read is logged and left out; the remaining
			                    // files and the post still go ahead.
			                    e.printStackTrace();
			                } finally {
			                    if (is != null) {
			                        is.close();
			                    }
			                }
		            }
				}
				String postResult = HttpUtil.postForm(url, encodedFiles, headers);
				AppLogger.debug("HttpLog", "postResult php:"+postResult);
		    	if(callback!=null){
		    
		    		if(callback.getType().toString().equals("class java.lang.String")){
	    				final String fst=postResult;				    		
			    		mainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(fst);
								
							}
						});
			    		
			    	}else{
			    			final Object fst = JSON.parseObject(postResult, callback.getType());	
							mainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(fst);
								
							}
						});
						
					}	
		    	
		    	
		    	}
			
			} catch (Exception e) {  //专门对获取网络以及解析失败的数据进行处理
				e.printStackTrace();
			if(callback!=null)	
				mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					callback.onError();
				}
			});
			
		}
			 
		 }
		 
		 
	 }
	 public void postFiles(String url,Map<String,String> encodedFiles,Map<String, String> fileParams,TypedCallback callback){
		 executor.execute(new PostFilesTask(url,encodedFiles,fileParams,callback));
	 }
	 /**
	  * The Thread object is only used as a Runnable: the executor runs it on a pool thread, and
	  * super.run() does nothing because no target was given.
	  */
	 public void fetchInBackground(final String url,final String data,final TypedCallback callback){
		  executor.execute(new Thread(){
			  @Override
			  public void run(){
				  super.run();
				  
				  try{
					  // The result goes to onSuccess as the raw String, with no type check or JSON
					  // parsing, whatever type the callback declares.
					  final String result = HttpUtil.request(url, data);
					  	if(callback!=null)
					  		mainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									callback.onSuccess(result);
									
								}
							});
				  }catch (Exception e) {  //专门对获取网络以及解析失败的数据进行处理
						e.printStackTrace();
					if(callback!=null)	
						mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							callback.onError();
						}
					});
               }
				  
			  }
				  
		 });
		 
		 }
	 
	/**
	 * Posts params and files as multipart, then applies the same String-or-JSON choice as GetTask
	 * before posting to the main thread.
	 */
	private class MultiplePicUploadTask implements Runnable{
		 
		 private String url;
		 private TypedCallback callback;
		 private Map<String, String> params;
		 private Map<String,String> files;
		 MultiplePicUploadTask(String url, Map<String,String> params,Map<String, String> files,TypedCallback callback){
			 this.url=url;
			 this.callback=callback;
			 this.params=params;
			 this.files=files;
		 }
		 @Override
			public void run() { 
			
			 final String postResult = HttpUtil.postMultipart(url, params, files);
			 AppLogger.debug("HttpLog", "postMultiplePic:"+postResult);
			 try {
				 if(callback.getType()!=null&&(callback.getType().toString().equals("class java.lang.String"))){
					 
					 mainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(postResult);
								
							}
						});
					
				 }else{
					 final Object fst = JSON.parseObject(postResult, callback.getType());	
					 mainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(fst);
								
							}
						});
					 
				 }
				 
			
			} catch (Exception e) {  //专门对获取网络以及解析失败的数据进行处理
				e.printStackTrace();
			
				mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					callback.onError();
				}
			});
			
		}
			 
		 }
	}
	 /**
	  * Queues the upload and returns at once.
	  */
	 public void postMultiplePics(String url, Map<String,String> params,Map<String, String> files,TypedCallback callback){
		 executor.execute(new MultiplePicUploadTask(url, params, files, callback));
	 }

}
