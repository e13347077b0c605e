{"success":1,"data":[
{"id":1,"thumb_image":"images/a.png","original_image":"images/b.png","cat_id":1},
{"id":2,"thumb_image":"images/b.png","original_image":"images/a.png","cat_id":1},
{"id":3,"thumb_image":"images/c.png","original_image":"images/c.png","cat_id":2},
{"id":4,"thumb_image":"images/a.png","original_image":"images/a.png","cat_id":2}
]}
